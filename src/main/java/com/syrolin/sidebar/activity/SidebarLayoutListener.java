/*
 * On the first global layout it unregisters itself, records the view's size as the activity's
 * parent width and height, sets layoutReady and calls applyLayout, which needs those sizes.
 */
package com.syrolin.sidebar.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class SidebarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final SidebarAreaRightSettingActivity activity;

	SidebarLayoutListener(SidebarAreaRightSettingActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// Because of the layoutReady check, the size is captured and applied only once, even if
		// this is called again.
		if (!activity.layoutReady) {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.parentWidth = view.getWidth();
			activity.parentHeight = view.getHeight();
			activity.layoutReady = true;
			activity.applyLayout();
		}
	}
}
