/*
 * Listener for the reboot dialog's exit animation. When the animation ends, it passes the stored
 * animated flag to the dialog's finishHide; the start and repeat callbacks are empty.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.animation.Animation;

class DialogAnimationEndListener implements Animation.AnimationListener {

    final private RebootDialog owner;

    /**
     * Fixed at construction, so finishHide gets the flag this listener was built with.
     */
    final boolean animated;

    DialogAnimationEndListener(RebootDialog owner, boolean animated) {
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
        // The exit animation has ended: this view's part of the hide is done.
        owner.finishHide(animated);
    }
}
