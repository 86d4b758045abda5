/*
 * Registered by NotifyAccessibilityForJBMR2. When the missed-call action arrives, it adds a
 * message for the contacts package to that service's NotificationCache. Null intents and other
 * actions are ignored.
 */
package com.syrolin.sidebar.function.notification.monitorservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MissedCallReceiver extends BroadcastReceiver {
	final NotifyAccessibilityForJBMR2 service;

	MissedCallReceiver(NotifyAccessibilityForJBMR2 service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "com.android.phone.NotificationMgr.MissedCall_intent"
						.equals(intent.getAction())) {
			service.notifier.addMessage("com.android.contacts");
		}
	}
}
