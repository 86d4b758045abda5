/*
 * A running app that carries its package name, used for killing, and a launch intent for starting
 * it.
 */
package com.syrolin.sidebar.function.apps.clean;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrolin.sidebar.function.apps.AppEntry;

public class RunningApp extends AppEntry {
	
	private String packageName;
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * A null context or intent, for example a package with no launch activity, is logged instead
	 * of started, and start failures are caught and logged.
	 */
	@Override
	public void launch(Context context) {
		Intent intent = getIntent();
		if (context != null && intent != null) {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				Log.e("SidebarApps", "RunningApp startActivity exception");
				e.printStackTrace();
			}
		} else {
			Log.e("SidebarApps", "RunningApp startActivity Null Intent or Context");
		}
	}
	
}
