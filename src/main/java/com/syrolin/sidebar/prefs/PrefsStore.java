/*
 * Wraps one SharedPreferences file for boolean flags. getInstance always opens the private
 * "pref_file" (mode 0) and reuses that store, while the constructor can also open the
 * multi-process file with mode 1.
 */
package com.syrolin.sidebar.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {
    private SharedPreferences preferences;
    private Context context;
    private static PrefsStore instance;

    public PrefsStore(Context context, int mode) {
        this.context = context;
        // Any mode other than 0 or 1 leaves preferences null, so reads return the default and
        // writes return false.
        if (mode == 0) {
            preferences = context.getSharedPreferences("pref_file", context.MODE_PRIVATE);
        } else if (mode == 1) {
            preferences = context.getSharedPreferences("multi_pref_file", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        }
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context, 0);
        }
        return instance;
    }

    /**
     * Uses commit, which writes synchronously and returns whether it succeeded; a null or empty
     * key skips the write and returns false.
     */
    public boolean putBoolean(String key, boolean value) {
        boolean b = false;
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            b = editor.commit();
        }
        return b;
    }

    /**
     * A null or empty key returns defaultValue without reading the file.
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        Boolean b = defaultValue;
        if (preferences != null && !TextUtils.isEmpty(key)) {
            b = preferences.getBoolean(key, defaultValue);
        }
        return b;
    }
}
