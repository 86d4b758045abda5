/*
 * Listener for the clean view's exit animation. When the animation ends, it calls the view's
 * finishHide with the flag it was built with; the other callbacks are empty.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

    final private CleanView owner;

    /**
     * Final, so every end callback passes the same value to finishHide.
     */
    final boolean animated;

    ExitAnimationListener(CleanView owner, boolean animated) {
        this.owner = owner;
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
        owner.finishHide(animated);
    }
}
