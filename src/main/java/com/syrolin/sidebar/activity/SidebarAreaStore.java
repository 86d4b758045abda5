/*
 * Keeps one process-wide copy of the sidebar trigger area, stored as fractions of the screen size
 * in a private preferences file. At construction it asks SidebarUtils whether the sidebar sits on
 * the right for the current config and screen width, then loads that side's four values, using
 * defaults where nothing is saved. Saving a side makes the passed object the shared areaInfo,
 * writes its four values, calls apply, and broadcasts the same values as intent extras under the
 * same key names.
 */
package com.syrolin.sidebar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.utils.DisplayUtils;
import com.syrolin.sidebar.utils.PreferencesManager;
import com.syrolin.sidebar.utils.ScaleHelper;
import com.syrolin.sidebar.utils.SidebarUtils;

public class SidebarAreaStore{
	/**
	 * Built once by getInstance, and the context given on that first call is kept for every later
	 * load and broadcast.
	 */
	private static SidebarAreaStore instance = null;
	private PreferencesManager preferences = null;
	/**
	 * Holds whichever side was last loaded or saved; each load replaces it with a new object, so
	 * references returned by an earlier load are not changed by later loads.
	 */
	public AreaInfo areaInfo = null;
	private Context context = null;

	private SidebarAreaStore(Context context) {
		preferences = new PreferencesManager(context, "side_dock", Context.MODE_PRIVATE);
		this.context = context;
		loadAreaInfo();
	}

	private void loadAreaInfo() {
		if (SidebarUtils.isAreaOnRight(SidebarManager.getInstance(context).getSidebarConfig(), DisplayUtils.getScreenWidth(context))) {
			areaInfo = loadRightArea();
		} else {
			areaInfo = loadLeftArea();
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; every later call
	 * ignores its context argument.
	 */
	public static synchronized SidebarAreaStore getInstance(Context context) {
		if (instance == null) {
			instance = new SidebarAreaStore(context);
		}
		return instance;
	}

	public AreaInfo loadLeftArea() {

		// The defaults place the area from 8% to 92% of the screen height (0.08 + 0.84 = 0.92) at
		// the left edge, with the width taken from ScaleHelper's scale factor.
		areaInfo = new AreaInfo();
		areaInfo.setLeftX(preferences.getFloat("leftareainfoleftareax", 0.0f));
		areaInfo.setLeftY(preferences.getFloat("leftareainfoleftareay", 0.08f));
		areaInfo.setLeftWidth(preferences.getFloat("leftareainfoleftareaw", ScaleHelper.getScaleFactor(context)));
		areaInfo.setLeftHeight(preferences.getFloat("leftareainfoleftareah", 0.84f));

		return areaInfo;
	}

	public void saveLeftArea(AreaInfo areaInfo) {
		// The caller's object itself becomes the shared areaInfo, so later changes the caller
		// makes to it show up through this store.
		this.areaInfo = areaInfo;
		preferences.putFloat("leftareainfoleftareax", areaInfo.getLeftX());
		preferences.putFloat("leftareainfoleftareay", areaInfo.getLeftY());
		preferences.putFloat("leftareainfoleftareaw", areaInfo.getLeftWidth());
		preferences.putFloat("leftareainfoleftareah", areaInfo.getLeftHeight());
		preferences.apply();

		Intent intent = new Intent();
		// Deliver to stopped packages as well
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setAction("com.jiubang.plugin.sidebar.start_left_area_sidebar");
		intent.putExtra("leftareainfoleftareax", areaInfo.getLeftX());
		intent.putExtra("leftareainfoleftareay", areaInfo.getLeftY());
		intent.putExtra("leftareainfoleftareaw", areaInfo.getLeftWidth());
		intent.putExtra("leftareainfoleftareah", areaInfo.getLeftHeight());
		context.sendBroadcast(intent);

	}

	public AreaInfo loadRightArea() {

		areaInfo = new AreaInfo();
		// The default x is 1 minus the default width, so the right edge of the area meets the
		// screen's right edge; a width of 0.05, for example, gives x 0.95.
		areaInfo.setRightX(preferences.getFloat("rightareainforightareax", 1-ScaleHelper.getScaleFactor(context)));
		areaInfo.setRightY(preferences.getFloat("rightareainforightareay", 0.08f));
		areaInfo.setRightWidth(preferences.getFloat("rightareainforightareaw", ScaleHelper.getScaleFactor(context)));
		areaInfo.setRightHeight(preferences.getFloat("rightareainforightareah", 0.84f));
		return areaInfo;
	}

	public void saveRightArea(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
		preferences.putFloat("rightareainforightareax", areaInfo.getRightX());
		preferences.putFloat("rightareainforightareay", areaInfo.getRightY());
		preferences.putFloat("rightareainforightareaw", areaInfo.getRightWidth());
		preferences.putFloat("rightareainforightareah", areaInfo.getRightHeight());
		preferences.apply();

		Intent intent = new Intent();
		// Deliver to stopped packages as well
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setAction("com.jiubang.plugin.sidebar.stop_right_area_sidebar");
		intent.putExtra("rightareainforightareax", areaInfo.getRightX());
		intent.putExtra("rightareainforightareay", areaInfo.getRightY());
		intent.putExtra("rightareainforightareaw", areaInfo.getRightWidth());
		intent.putExtra("rightareainforightareah", areaInfo.getRightHeight());
		context.sendBroadcast(intent);

	}

}
