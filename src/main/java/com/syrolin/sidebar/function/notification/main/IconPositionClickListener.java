/*
 * On click, opens the accessibility settings through NotificationHelper and then sends code 0 to
 * the business callback, the same code AppLaunchListener sends before launching an app.
 */
package com.syrolin.sidebar.function.notification.main;

import android.view.View;

import com.syrolin.sidebar.function.notification.cache.NotificationHelper;

class IconPositionClickListener implements View.OnClickListener {
	final NotificationBusiness business;

	IconPositionClickListener(NotificationBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(View v) {

		NotificationHelper.openAccessibilitySettings(business.context);

		int[] location = new int[2];
		v.getLocationInWindow(location);
		location[1] = location[1] + v.getHeight() / 2;
		business.callback.dispatch(0);
	}
}
