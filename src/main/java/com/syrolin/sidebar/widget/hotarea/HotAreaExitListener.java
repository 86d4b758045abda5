/*
 * Hands the end of the hot area's exit animation to HotAreaMainView.finishHide. It passes along
 * the animate flag fixed when the listener was built, and it ignores the start and repeat
 * callbacks.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.animation.Animation;

class HotAreaExitListener implements Animation.AnimationListener {

    final private HotAreaMainView owner;

    /**
     * Forwarded unchanged to finishHide. It never changes after construction.
     */
    final boolean animate;

    HotAreaExitListener(HotAreaMainView owner, boolean animate) {
        this.owner = owner;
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
        // The exit animation is over: the hot area's own share of the hide is done.
        owner.finishHide(animate);
    }
}
