/*
 * Wraps one SharedPreferences file and an editor for it, reusing file handles through a static
 * cache keyed by file name that every instance shares. Values are read directly and written with
 * chained put calls, and they are stored only when save or apply runs. If the context is null or
 * the lookup throws, both handles stay null. Reads then return the given default, puts do nothing
 * and save returns false.
 */
package com.syrolin.sidebar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

public final class PreferencesManager {

	private static HashMap<String, CacheEntry> cache = new HashMap<>();

	private class CacheEntry {
		private SharedPreferences preferences;
		private int mode;
	}

	private SharedPreferences.Editor editor;

	private SharedPreferences preferences;

	/**
	 * Defaults to the file named desk in private mode.
	 */
	public PreferencesManager(Context context) {
			this(context, "desk", Context.MODE_PRIVATE);
	}
	
    public PreferencesManager(Context context, String file, int mode) {
            if (context != null) {
                    try {
                            CacheEntry entry = cache.get(file);
                            // A cached handle is reused only when the requested mode matches.
                            // Otherwise a fresh lookup replaces the entry for that file name.
                            if (entry != null && entry.mode == mode) {
                                    preferences = entry.preferences;
                                    editor = preferences.edit();
                            } else {
                                    preferences = context.getSharedPreferences(file, mode);
                                    editor = preferences.edit();
                                    entry = new CacheEntry();
                                    entry.preferences = preferences;
                                    entry.mode = mode;
                                    cache.put(file, entry);
                            }
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
            }
	}

	public float getFloat(String key, float defaultValue) {
            return preferences != null
                            ? preferences.getFloat(key, defaultValue) : defaultValue;
    }

	public PreferencesManager putFloat(String key, float value) {
            if (editor != null) {
                    editor.putFloat(key, value);
            }
            return this;
    }

    @SuppressLint("NewApi")
    public boolean save(boolean background) {
            boolean success = false;
            if (editor != null) {
                    // apply writes asynchronously, so success is reported without knowing the
                    // outcome. commit writes synchronously and returns its real result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && background) {
                            editor.apply();
                            success = true;
                    } else {
                            success = editor.commit();
                    }
            }
            return success;
    }

    public boolean apply() {
            return save(true);
        }
}
