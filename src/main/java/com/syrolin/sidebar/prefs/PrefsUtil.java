/*
 * Static shortcuts over the shared PrefsStore: reads return false when the key is absent, and the
 * write's commit result is thrown away.
 */
package com.syrolin.sidebar.prefs;

import android.content.Context;

/**
 * SharedPreferences的工具类
 */
public class PrefsUtil {
	public static boolean readBoolean(Context context, String key) {
		return PrefsStore.getInstance(context).getBoolean(key, false);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		PrefsStore.getInstance(context).putBoolean(key, value);
	}
}
