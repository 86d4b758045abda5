/*
 * Hands the end of a guide area's fade to GuideAreaView.finishHide. It passes along the animate
 * flag fixed when the listener was built, and it ignores the start and repeat callbacks.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.animation.Animation;

class GuideAreaExitListener implements Animation.AnimationListener {

    final private GuideAreaView owner;

    /**
     * Forwarded unchanged to finishHide. It never changes after construction.
     */
    final boolean animate;

    GuideAreaExitListener(GuideAreaView owner, boolean animate) {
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
        // The fade is over: the guide area's own share of the hide is done.
        owner.finishHide(animate);
    }
}
