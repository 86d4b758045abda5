/*
 * Forwards a click on the lock-screen dock icon to the business's launchLockScreen, which either
 * starts the plug-in or requests it.
 */
package com.syrolin.sidebar.function.lockscreen;

import android.view.View;

class LockScreenClickListener implements View.OnClickListener {

    final LockScreenBusiness business;
    
    LockScreenClickListener(LockScreenBusiness business) {
        this.business = business;
    }
    
    @Override
    public void onClick(View v) {
        business.launchLockScreen();
    }
    
}
