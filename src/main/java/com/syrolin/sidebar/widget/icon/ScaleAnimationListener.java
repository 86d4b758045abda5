/*
 * Writes a scale animation's target X and Y into IconAnimator's scale fields once the animation
 * ends. Nothing is written at start or on repeat.
 */
package com.syrolin.sidebar.widget.icon;

import android.view.animation.Animation;

class ScaleAnimationListener implements Animation.AnimationListener {

    final private IconAnimator owner;

    /**
     * The X and Y end scales. The constructor receives them, not the Animation, so they must match
     * the animation they are attached to.
     */
    final float scaleX;

    final float scaleY;

    ScaleAnimationListener(IconAnimator owner, float scaleX, float scaleY) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The scale reached is where the next scale animation starts.
        owner.scaleX = scaleX;
        owner.scaleY = scaleY;
    }
}
