/*
 * Listener for the theme view's hide animation. The end callback passes the stored animate flag to
 * the view's finishHide; the start and repeat callbacks do nothing.
 */
package com.syrolin.sidebar.test.widget;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final ThemeView themeView;
    /**
     * Final, so the flag given to finishHide is always the one passed to the constructor.
     */
    final boolean animate;

    HideAnimationListener(ThemeView themeView, boolean animate) {
        this.themeView = themeView;
        this.animate = animate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Releases this view's own count taken in hide.
        themeView.finishHide(animate);
    }

}
