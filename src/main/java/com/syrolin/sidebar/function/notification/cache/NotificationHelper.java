/*
 * Two static helpers: one opens the accessibility settings screen, the other converts dp to pixels
 * with the context's density, rounding to the nearest pixel.
 */
package com.syrolin.sidebar.function.notification.cache;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationHelper {

	/**
	 * Opens the system's accessibility settings, where the monitor services are switched on.
	 */
	public static void openAccessibilitySettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service, start
		// the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.75 gives 17.5 + 0.5
		// = 18.0, so 18.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
