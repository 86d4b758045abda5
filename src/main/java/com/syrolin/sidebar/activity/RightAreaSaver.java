/*
 * Writes the right-area activity's current hot-area data to the database through its settings;
 * onDestroy runs it on a new thread.
 */
package com.syrolin.sidebar.activity;

final class RightAreaSaver implements Runnable {
    final SidebarAreaRightSettingActivity activity;

    RightAreaSaver(SidebarAreaRightSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.settings != null) {
            activity.settings.saveArea(activity.areaData);
        }
    }
}
