/*
 * When the dock icon's layout animation starts, sets a fixed icon state on the business's dock
 * icon view. getMaskView must have created that view first.
 */
package com.syrolin.sidebar.test.widget;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class IconAnimationStartListener implements LayoutAnimationStartListener {
    final ThemeViewBusiness business;

    IconAnimationStartListener(ThemeViewBusiness business) {
        this.business = business;
    }

    @Override
    public void onLayoutAnimationStart() {
        business.dockIconView.setIconState(16,
                4096, 65536, true);
    }
}
