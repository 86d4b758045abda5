/*
 * Animation listener whose three callbacks are all empty. Attaching it changes neither when nor
 * how the spin runs; it only satisfies the listener interface.
 */
package com.syrolin.sidebar.function.apps.clean;

import android.view.animation.Animation;

/**
 * Listens to the dock icon's spin. The spin changes nothing the business shows, so it does
 * nothing.
 */
class SpinAnimationListener implements Animation.AnimationListener {
    final CleanBusiness business;

    SpinAnimationListener(CleanBusiness business) {
        this.business = business;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
