/*
 * Passes fixed state values to the dock icon when its layout animation starts.
 */
package com.syrolin.sidebar.function.apps.clean;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class CleanIconListener implements LayoutAnimationStartListener {
    final CleanBusiness business;

    CleanIconListener(CleanBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        // dockIcon must still be set; release clears this listener before it clears the field.
        business.dockIcon.setIconState(16, 4096, 1048576, false);
    }
}
