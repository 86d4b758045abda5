/*
 * Builds one icon for the notification panel. The constructor looks up the package's application
 * icon, sizes the image to 48 dp square and writes the count on the bubble. If the package is not
 * installed, it uses the system's default activity icon instead. NotificationBusiness creates one
 * for each enabled package and sets its click listener.
 */
package com.syrolin.sidebar.function.notification.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.syrolin.sidebar.function.notification.cache.NotificationHelper;
import com.syrolin.sidebar.widget.icon.AbstractIconView;

/**
 * The icon of one package in the notification panel: the package's application icon with its
 * notification count on the bubble.
 */
public class MessageIconView extends AbstractIconView {
	private String packageName = null;
	MessageIconListener callback = null;

	public MessageIconView(Context context, String packageName, int count) {
		// No AppInfo: the icon is not looked up by name but taken from the package.
		super(context, null);
		this.packageName = packageName;

		PackageManager pm = context.getPackageManager();
		Drawable icon;
		try {
			icon = pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// Any name the package manager can't resolve still gets an icon, so the panel never
			// shows an empty slot.
			icon = pm.getDefaultActivityIcon();
		}
		iconView.setImageDrawable(icon);
		// Every icon gets the same size: the container lays its children out by the first one.
		int size = NotificationHelper.dpToPx(context, 48.0F);
		// Assumes iconView already has layout params from the parent constructor; only their width
		// and height are changed.
		iconView.getLayoutParams().width = size;
		iconView.getLayoutParams().height = size;

		// The count comes straight from the cache, so 3 shows as "3". Zero never reaches here,
		// since addMessage starts every package at 1.
		setBubbleText(String.valueOf(count));
	}

	public String getPackageName() {
		return packageName;
	}
}
