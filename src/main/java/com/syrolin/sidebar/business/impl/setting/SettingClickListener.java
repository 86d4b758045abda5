/*
 * Handles a tap on the settings dock icon by sending two messages through the owner's callback and
 * then starting the settings activity.
 */
package com.syrolin.sidebar.business.impl.setting;

import android.view.View;

class SettingClickListener implements View.OnClickListener{


    final SettingBusiness owner;
    SettingClickListener(SettingBusiness owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.listener.dispatch(10, false);
        owner.listener.dispatch(0);
        owner.openSettings();
    }
}
