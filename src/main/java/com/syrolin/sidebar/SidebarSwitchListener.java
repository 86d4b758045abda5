/*
 * Passes each change of the settings switch to the activity's setSidebarEnabled, with true for on
 * and false for off.
 */
package com.syrolin.sidebar;

import com.syrolin.sidebar.setting.SidebarSettingItemToggleView;

class SidebarSwitchListener implements SidebarSettingItemToggleView.ToggleStateListener {

    final SidebarActivity owner;

    SidebarSwitchListener(SidebarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean isOpenState) {
        owner.setSidebarEnabled(isOpenState);
    }
}
