/*
 * Hands the end of a guide arrow's fade to GuideArrowView.finishHide. It passes along the animate
 * flag fixed when the listener was built, and it ignores the start and repeat callbacks.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.animation.Animation;

class GuideArrowExitListener implements Animation.AnimationListener {

    final private GuideArrowView owner;

    /**
     * Forwarded unchanged to finishHide. It never changes after construction.
     */
    final boolean animate;

    GuideArrowExitListener(GuideArrowView owner, boolean animate) {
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
        // The fade is over: the arrow's own share of the hide is done.
        owner.finishHide(animate);
    }
}
