/*
 * On click, takes the view's position in its window, moves y down by half the view's height to its
 * vertical centre, and sends that two-element array to the business callback with code 8.
 */
package com.syrolin.sidebar.function.notification.main;

import android.view.View;

class IconLocationClickListener implements View.OnClickListener {
	final NotificationBusiness business;

	IconLocationClickListener(NotificationBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(View v) {

		int[] location = new int[2];
		v.getLocationInWindow(location);
		location[1] = location[1] + v.getHeight() / 2;
		business.callback.dispatch(8, new Object[] { location });

	}
}
