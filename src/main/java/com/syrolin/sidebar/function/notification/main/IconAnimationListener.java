/*
 * When the notification dock icon's layout animation starts, sets the icon's state and refreshes
 * the business's count and panel through onShow.
 */
package com.syrolin.sidebar.function.notification.main;

import com.syrolin.sidebar.widget.icon.LayoutAnimationStartListener;

class IconAnimationListener implements LayoutAnimationStartListener {
	final NotificationBusiness business;

	IconAnimationListener(NotificationBusiness business) {
		this.business = business;
	}

	@Override
	public void onLayoutAnimationStart() {
		business.dockIcon.setIconState(16, 4096, 1 << 20, false);
		// the dock is opening: show the count the cache holds now
		business.onShow();
	}
}
