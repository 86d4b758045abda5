/*
 * Takes a SidebarContentView child out of the view once its exit animation ends. The child is
 * found by using the finished Animation as a key in the owner's exitAnimations map, so the
 * listener holds no child of its own.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.View;
import android.view.animation.Animation;

class ChildExitAnimationListener implements Animation.AnimationListener {

    final private SidebarContentView owner;

    ChildExitAnimationListener(SidebarContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The child whose exit animation ended leaves the pending exits and the content. A child
        // already removed without animation is no longer in the map.
        View child = owner.exitAnimations.remove(animation);
        if (child != null) {
            owner.removeView(child);
        }
    }
}
