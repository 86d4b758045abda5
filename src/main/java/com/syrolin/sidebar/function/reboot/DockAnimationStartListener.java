/*
 * When the dock icon's layout animation starts, pushes a fixed set of state values into that icon
 * through setIconState.
 */
package com.syrolin.sidebar.function.reboot;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class DockAnimationStartListener implements LayoutAnimationStartListener {
    final RebootBusiness business;

    DockAnimationStartListener(RebootBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        this.business.dockIcon.setIconState(16, 4096, 1048576, false);
    }
}
