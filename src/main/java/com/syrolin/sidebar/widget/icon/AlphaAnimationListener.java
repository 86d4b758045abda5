/*
 * Writes an alpha animation's target value into IconAnimator's alpha field once the animation
 * ends. Nothing is written at start or on repeat.
 */
package com.syrolin.sidebar.widget.icon;

import android.view.animation.Animation;

class AlphaAnimationListener implements Animation.AnimationListener {

    final private IconAnimator owner;

    /**
     * The value the animation ends at. The constructor receives it, not the Animation, so the two
     * must match.
     */
    final float alpha;

    AlphaAnimationListener(IconAnimator owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The alpha reached is where the next alpha animation starts.
        owner.alpha = alpha;
    }
}
