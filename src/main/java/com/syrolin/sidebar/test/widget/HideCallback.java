/*
 * Runs when ThemeView's hide counter drains to zero. It then passes finishHide, with the animate
 * flag captured at creation, to the view's parent if one is still set.
 */
package com.syrolin.sidebar.test.widget;

import com.syrolin.sidebar.utils.FinishCallback;

class HideCallback implements FinishCallback {
    final ThemeView  themeView;
    final boolean animate;
    HideCallback(ThemeView themeView, boolean animate) {
        this.themeView = themeView;
        this.animate = animate;
    }

    @Override
    public void onFinished() {
        if (themeView.parentView != null) {
            themeView.parentView.finishHide(animate);
        }
    }

}
