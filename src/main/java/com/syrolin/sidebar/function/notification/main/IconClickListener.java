/*
 * Forwards a click to the MessageIconListener held by the given icon, passing the clicked view,
 * and does nothing while none is set.
 */
package com.syrolin.sidebar.function.notification.main;

import android.view.View;

class IconClickListener implements View.OnClickListener {
	final MessageIconView icon;

	IconClickListener(MessageIconView icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		if (icon.callback != null) {
			icon.callback.onIconClick((MessageIconView) v);
		}
	}
}
