/*
 * Passes the dock icon's layout-animation-start event to the owning SettingBusiness, whose dock
 * icon then has its state set with fixed arguments.
 */
package com.syrolin.sidebar.business.impl.setting;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class SettingAnimationListener implements LayoutAnimationStartListener{

    final SettingBusiness owner;
    SettingAnimationListener(SettingBusiness owner){
        this.owner=owner;
    }
    @Override
    public void onLayoutAnimationStart() {
        owner.dockIcon.setIconState(16, 4096, 1048576, false);
    }
}
