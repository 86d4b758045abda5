/*
 * Listener for the reboot view's exit animation. Its only action is on the end callback, which
 * hands the stored animated flag to the view's finishHide.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.animation.Animation;

class ViewAnimationEndListener implements Animation.AnimationListener {

    final private RebootView owner;

    /**
     * Set once in the constructor and passed unchanged to finishHide when the animation ends.
     */
    final boolean animated;

    ViewAnimationEndListener(RebootView owner, boolean animated) {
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
