/*
 * When the dock icon's layout animation starts, calls setIconState on that icon with fixed
 * arguments. The icon is read from the business at that moment, not when the listener is built.
 */
package com.syrolin.sidebar.function.systemtools;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class IconAnimationListener implements LayoutAnimationStartListener {

    IconAnimationListener(SystemToolsBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        business.dockIcon.setIconState(16, 4096, 1048576, false);
    }

    final SystemToolsBusiness business;

}
