/*
 * Starts the app whose package the clicked MessageIconView shows, after first sending code 0 to
 * the business callback. If the launch throws, that package is dropped from the business cache.
 */
package com.syrolin.sidebar.function.notification.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class AppLaunchListener implements View.OnClickListener {
	final NotificationBusiness business;

	AppLaunchListener(NotificationBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(View v) {

		final String pkg = ((MessageIconView) v).getPackageName();
		if (!TextUtils.isEmpty(pkg)) {
			business.callback.dispatch(0);
			try {
				Intent intent = business.context.getPackageManager()
						.getLaunchIntentForPackage(pkg);
				// Some packages have no launcher entry, so IntentHelper builds a fallback; it
				// returns null only for an empty name, which the check above already rules out.
				if (intent == null) {
					intent = IntentHelper.createIntentForPackage(pkg);
				}

				if (business.context != null && intent != null) {
					// The business context need not be an Activity, so the new task flag is added
					// before starting.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					business.context.startActivity(intent);
				}

			} catch (Exception e) {
				business.cache.dropApp(pkg);
				e.printStackTrace();
				Log.e("devtester", "应用打开出错");
			}

		}
	}
}
