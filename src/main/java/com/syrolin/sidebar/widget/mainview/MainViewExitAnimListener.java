/*
 * Hands the end of the main view's exit animation to SidebarMainView.finishHide. It passes along
 * the animate flag fixed when the listener was built, and it ignores the start and repeat
 * callbacks.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.animation.Animation;

class MainViewExitAnimListener implements Animation.AnimationListener {

    final private SidebarMainView owner;

    /**
     * Forwarded unchanged to finishHide. It never changes after construction.
     */
    final boolean animate;

    MainViewExitAnimListener(SidebarMainView owner, boolean animate) {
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
        // The exit animation is over: the main view's own share of the hide is done.
        owner.finishHide(animate);
    }
}
