/*
 * Forwards a click on a settings row to the activity, passing the clicked view's id so openSetting
 * can choose the screen.
 */
package com.syrolin.sidebar;

import android.view.View;

class SettingRowListener implements View.OnClickListener {

    final SidebarActivity owner;

    SettingRowListener(SidebarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSetting(v.getId());
    }
}
