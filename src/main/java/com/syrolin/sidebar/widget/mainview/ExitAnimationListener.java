/*
 * Hands the end of the dock's fade to SidebarDockView.finishHide. It passes along the animate flag
 * fixed when the listener was built, and it ignores the start and repeat callbacks.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

    final private SidebarDockView owner;

    /**
     * Forwarded unchanged to finishHide. It never changes after construction.
     */
    final boolean animate;

    ExitAnimationListener(SidebarDockView owner, boolean animate) {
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
        // The fade is over: the dock's own share of the hide is done.
        owner.finishHide(animate);
    }
}
