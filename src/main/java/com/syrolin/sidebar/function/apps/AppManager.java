/*
 * Lists running and recent apps and frees memory through one process-wide instance that holds
 * ActivityManager, PackageManager and a PackagesInfo snapshot. getRunningApps turns each process
 * into a RunningApp through PackagesInfo, and cleanMemory kills those same apps and reports how
 * much available memory grew. getRecentApps turns recent tasks into RecentAppLauncher items that
 * carry a label and an icon.
 */
package com.syrolin.sidebar.function.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.syrolin.sidebar.function.apps.clean.RunningApp;
import com.syrolin.sidebar.function.apps.recent.RecentAppLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {
	private Context context;

	private ActivityManager activityManager;

	private PackageManager packageManager;

	private PackagesInfo packagesInfo;

	private static AppManager instance = null;

	private AppManager(Context context) {
		this.context = context;
		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = this.context.getPackageManager();
		packagesInfo = new PackagesInfo(this.context);
	}

	/**
	 * The first call with a non-null context creates the instance, and later contexts are ignored;
	 * before that, a null context returns null.
	 */
	public static AppManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new AppManager(context);
		}
		return instance;
	}

	/**
	 * A process is kept only if its name equals an installed app's processName in the snapshot,
	 * and this app's own package is skipped; the launch intent may be null.
	 */
	public List<AppEntry> getRunningApps() {
		List<AppEntry> runningApps = new ArrayList<AppEntry>();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			ApplicationInfo appInfo = packagesInfo.findByProcessName(process.processName);
			if (appInfo != null && !appInfo.packageName.equals(this.context.getPackageName())) {
				Intent intent = packagesInfo.getLaunchIntent(appInfo);
				RunningApp runningApp = new RunningApp();
				runningApp.setPackageName(appInfo.packageName);
				runningApp.setIntent(intent);
				runningApps.add(runningApp);
			}
		}
		return runningApps;
	}

	/**
	 * Reads up to 20 recent tasks and skips unavailable ones; the home activity is resolved once
	 * to filter it out.
	 */
	public List<AppEntry> getRecentApps() {
		List<AppEntry> recentApps = new ArrayList<AppEntry>();
		List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks(20,
				ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ActivityInfo homeInfo = intent.resolveActivityInfo(packageManager, 0);
		for (int i = 0, size = recentTasks.size(); i < size; i++) {
			ActivityManager.RecentTaskInfo recentInfo = recentTasks.get(i);
			Intent targetIntent = new Intent(recentInfo.baseIntent);
			// origActivity, when present, takes over the component from baseIntent.
			if (recentInfo.origActivity != null) {
				targetIntent.setComponent(recentInfo.origActivity);
			}
			// 跳过桌面及启动器本身
			if (homeInfo != null
					&& (homeInfo.packageName.equals(targetIntent.getComponent().getPackageName()) && homeInfo.name
							.equals(targetIntent.getComponent().getClassName())) || "com.gau.go.launcherex".equals(targetIntent.getComponent().getPackageName())) {
				continue;
			}
			// Clears RESET_TASK_IF_NEEDED and adds NEW_TASK, which starting an activity from a
			// non-activity context requires.
			targetIntent
					.setFlags((targetIntent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) | Intent.FLAG_ACTIVITY_NEW_TASK);
			RecentAppLauncher recentApp = new RecentAppLauncher();
			recentApp.setTaskId(recentInfo.id);
			recentApp.setIntent(targetIntent);
			// Tasks whose intent no longer resolves to an activity are left out.
			if (fillAppInfo(recentApp)) {
				recentApps.add(recentApp);
			}
		}
		return recentApps;
	}

	/**
	 * Returns true only when the intent resolves and both label and icon load; null input, no
	 * match or an exception leaves the entry unchanged.
	 */
	private boolean fillAppInfo(AppEntry appEntry) {
		boolean isFilled = false;
		if (appEntry != null && appEntry.getIntent() != null) {
			try {
				ResolveInfo resolveInfo = packageManager.resolveActivity(appEntry.getIntent(), 0);
				if (resolveInfo != null) {
					ActivityInfo aInfo = resolveInfo.activityInfo;
					String appName = aInfo.loadLabel(packageManager).toString();
					Drawable icon = aInfo.loadIcon(packageManager);
					appEntry.setName(appName);
					appEntry.setIcon(icon);
					isFilled = true;
				}
			} catch (Exception e) {
				Log.e("SidebarApps", "getAppNameAndIcon Error!", e);
			}
		} else {
			Log.e("SidebarApps", "getAppNameAndIcon Null Parameter");
		}
		return isFilled;
	}

	/**
	 * Kills the background processes of every running app, then returns the gain in available
	 * memory; for example, 500 MB before and 620 MB after returns 120 MB, and a drop returns 0.
	 */
	public long cleanMemory() {
		long beforeCleanSize = getAvailableMemory();
		List<AppEntry> runningApps = getRunningApps();
		Iterator<AppEntry> iter = runningApps.iterator();
		while (iter.hasNext()) {
			// The cast holds because getRunningApps adds only RunningApp objects.
			RunningApp runningApp = (RunningApp) iter.next();
			activityManager.killBackgroundProcesses(runningApp.getPackageName());
		}
		long afterCleanSize = getAvailableMemory();
		long cleanSize = afterCleanSize - beforeCleanSize;
		return cleanSize < 0L ? 0L : cleanSize;
	}

	private long getAvailableMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}
}
