/*
 * Two notifications with no arguments and no result, one for each finished start or close.
 */
package com.syrolin.sidebar;

/**
 * Told by SidebarManager when the sidebar window has been built and when it has been closed.
 */
public interface SidebarCallback {
    void onStartFinish();

    void onCloseFinish();
}
