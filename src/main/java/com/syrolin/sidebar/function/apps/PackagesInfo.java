/*
 * Snapshots the installed applications once at construction and answers lookups from that list, so
 * apps installed later are not found.
 */
package com.syrolin.sidebar.function.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class PackagesInfo {
	private List<ApplicationInfo> installedApps;

	private Context context;

	public PackagesInfo(Context context) {
		this.context = context;
		installedApps = context.getPackageManager().getInstalledApplications(0);
	}

	/**
	 * Linear scan that returns the first app whose processName matches; returns null for a null
	 * name or no match.
	 */
	public ApplicationInfo findByProcessName(String processName) {
		if (processName != null) {
			for (ApplicationInfo appInfo : installedApps) {
				if (processName.equals(appInfo.processName)) {
					return appInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for a null app or for a package that has no launch intent.
	 */
	public Intent getLaunchIntent(ApplicationInfo appInfo) {
		Intent intent = null;
		if (appInfo != null) {
			intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
		}
		return intent;
	}

}
