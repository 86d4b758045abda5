/*
 * Declares no methods; SidebarChildViewContainer holds one in a private field.
 */
package com.syrolin.sidebar.function.notification.main;

interface ContainerCallback {

}
