/*
 * Runs when the RecentAppView's exit fade ends. It first accounts for that view's own hide count
 * through finishHide, then launches the app at the clicked position if one is set. It resets the
 * position to -1 afterwards, so the same entry is not launched twice.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import android.util.Log;
import android.view.animation.Animation;

import com.syrolin.sidebar.function.apps.AppEntry;

class ExitAnimationListener implements Animation.AnimationListener {

    final private RecentAppView owner;

    final boolean animated;

    ExitAnimationListener(RecentAppView owner, boolean animated) {
        this.owner = owner;
        this.animated = animated;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.finishHide(animated);

        if (owner.clickedPosition >= 0) {
            AppEntry appEntry = owner.adapter.getItems().get(owner.clickedPosition);
            appEntry.launch(owner.getContext());
            owner.clickedPosition = -1;
        } else {
            Log.e("wbq", "mClick = " + owner.clickedPosition);
        }
    }
}
