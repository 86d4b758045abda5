/*
 * Keeps the owner's ramAnimating flag true while the RAM button spins, so startRotateAnimation
 * neither restarts the spin nor sends another clean request.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.view.animation.Animation;

class RamAnimationListener implements Animation.AnimationListener {

    final private CleanView owner;

    RamAnimationListener(CleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.ramAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.ramAnimating = false;
    }

}
