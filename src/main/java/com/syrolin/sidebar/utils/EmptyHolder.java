/*
 * Declares a package-private class with no fields or methods.
 */
package com.syrolin.sidebar.utils;

class EmptyHolder {
}
