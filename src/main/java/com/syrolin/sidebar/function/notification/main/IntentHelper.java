/*
 * Builds a fallback launch intent: null for an empty package name, the call-button action for the
 * phone package, and an intent with nothing set for any other package.
 */
package com.syrolin.sidebar.function.notification.main;

import android.content.Intent;
import android.text.TextUtils;

public class IntentHelper {
	public static Intent createIntentForPackage(String pkg) {
		if (TextUtils.isEmpty(pkg)) {
			return null;
		}
		Intent intent = new Intent();
		if ("com.android.phone".equals(pkg)) {
			intent.setAction(Intent.ACTION_CALL_BUTTON);
		}

		return intent;
	}
}
