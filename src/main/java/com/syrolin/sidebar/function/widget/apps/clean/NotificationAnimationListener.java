/*
 * Tracks the notification button's spin on its owner: notificationAnimating is true from the
 * animation's start to its end, so startRotateAnimation ignores notification taps during that
 * time.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.view.animation.Animation;

class NotificationAnimationListener implements Animation.AnimationListener {

    final private CleanView owner;

    NotificationAnimationListener(CleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.notificationAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.notificationAnimating = false;
    }
}
