/*
 * Listens for notifications and mirrors them into the shared NotificationCache by package name. A
 * posted notification adds a message for its package, and a removed one drops that package. A
 * missed-call broadcast, received through MissedCallReceiver, also adds a contacts entry.
 */
package com.syrolin.sidebar.function.notification.monitorservice;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.syrolin.sidebar.function.notification.cache.NotificationCache;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyAccessibilityForJBMR2 extends NotificationListenerService {
	NotificationCache notifier = null;
	private BroadcastReceiver missedCallReceiver = new MissedCallReceiver(this);

	@Override
	public void onCreate() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.phone.NotificationMgr.MissedCall_intent");
		// The receiver is registered here and unregistered in onDestroy; unregistering a receiver
		// that was never registered throws, so these two calls must stay paired.
		registerReceiver(missedCallReceiver, intentFilter);
		// MissedCallReceiver reads this field when a broadcast arrives, so it must be set before
		// any notification or broadcast is handled.
		notifier = NotificationCache.getInstance(this);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(missedCallReceiver);
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (sbn != null) {
			String pkg = sbn.getPackageName();
			notifier.addMessage(pkg);
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		if (sbn != null) {
			String pkg = sbn.getPackageName();
			notifier.dropApp(pkg);
		}
	}
}
