/*
 * Receives icon click and long-click events; IconClickListener forwards clicks to onIconClick.
 */
package com.syrolin.sidebar.function.notification.main;

interface MessageIconListener {
	void onIconClick(MessageIconView icon);

	void onIconLongClick(MessageIconView icon);
}
