/*
 * Singleton map from package name to notification count, with the order kept by a LinkedHashMap.
 * addMessage raises a count, while dropApp and clearApps remove entries. getApps hands out a copy,
 * so changes a caller makes to it never reach the cache.
 */
package com.syrolin.sidebar.function.notification.cache;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Process-wide record of the packages with pending notifications and how many each has, in the
 * order the packages first arrived. The monitor services fill it; the notification business reads
 * it.
 */
public class NotificationCache {

	private static NotificationCache instance = null;

	/**
	 * Insertion-ordered, so iteration gives the packages in the order they were first added since
	 * their last removal.
	 */
	private final LinkedHashMap<String, Integer> apps = new LinkedHashMap<String, Integer>();

	private NotificationCache() {
	}

	/**
	 * The context is not used: NotifyAccessibilityService calls this from its constructor, before
	 * its base context is attached.
	 */
	public static synchronized NotificationCache getInstance(Context context) {
		// Only creation is guarded by synchronized, so concurrent first calls still share one
		// instance; the methods below carry no lock.
		if (instance == null) {
			instance = new NotificationCache();
		}
		return instance;
	}

	/**
	 * Counts one more notification for the package.
	 */
	public void addMessage(String pkg) {
		Integer count = apps.get(pkg);
		// Updating an existing key keeps its place in the order, while a new or previously dropped
		// package goes to the end. Example: adding a, then b, then a gives a=2, b=1 in that order.
		apps.put(pkg, count == null ? 1 : count + 1);
	}

	public void dropApp(String pkg) {
		apps.remove(pkg);
	}

	public boolean hasApp(String pkg) {
		return apps.containsKey(pkg);
	}

	public void clearApps() {
		apps.clear();
	}

	/**
	 * A copy of the packages with their counts, in arrival order.
	 */
	public LinkedHashMap<String, Integer> getApps() {
		return new LinkedHashMap<String, Integer>(apps);
	}
}
