/*
 * Forwards the start of the dock icon's layout animation to the icon itself, setting a fixed state
 * on it through the owning business.
 */
package com.syrolin.sidebar.function.apps.recent;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class RecentAppAnimationListener implements LayoutAnimationStartListener {
    
    final RecentAppBusiness business;
    
    RecentAppAnimationListener(RecentAppBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        business.dockIcon.setIconState(16, 4096, 1048576, false);
    }
    
}
