/*
 * Waits for the setting view's first global layout, then records that view's size as the parent
 * size that the activity's fraction math uses, and triggers the activity's first applyLayout.
 */
package com.syrolin.sidebar.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class LeftAreaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SidebarAreaLeftSettingActivity activity;
    final View view;

    LeftAreaLayoutListener(SidebarAreaLeftSettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The layoutReady guard keeps an already queued second callback from running this work
        // again.
        if (!activity.layoutReady) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            activity.parentWidth = view.getWidth();
            activity.parentHeight = view.getHeight();
            activity.layoutReady = true;
            activity.applyLayout();
        }
    }
}
