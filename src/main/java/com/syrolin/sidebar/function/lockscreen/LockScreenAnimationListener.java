/*
 * Forwards the start of the lock-screen dock icon's layout animation to that icon, setting a fixed
 * state on it through the owning business's dockIcon field.
 */
package com.syrolin.sidebar.function.lockscreen;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class LockScreenAnimationListener implements LayoutAnimationStartListener {
    
    final LockScreenBusiness business;
    
    LockScreenAnimationListener(LockScreenBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        business.dockIcon.setIconState(16,
                4096,
                1048576, false);
    }
    
}
