/*
 * Waits for the content view's hide animation to end, then hands the stored animated flag to
 * finishHide. The start and repeat callbacks do nothing.
 */
package com.syrolin.sidebar.function.lockscreen;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final LockScreenContentView contentView;
    /**
     * Fixed at construction, so finishHide receives the flag this listener was built with, not a
     * later one.
     */
    final boolean animated;

    HideAnimationListener(LockScreenContentView view, boolean animated) {
        this.contentView = view;
        this.animated = animated;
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
        contentView.finishHide(animated);
    }

}
