/*
 * Finds launch intents for common built-in apps, opens the camera and switches the flashlight. The
 * constructor scans the installed packages once and fills a map from category key to intent;
 * hasIntent and launchIntent only read that map, so apps installed later are not seen. Each finder
 * returns the already cached intent as soon as one exists, which makes the first matching package
 * win. Every intent it builds carries FLAG_ACTIVITY_NEW_TASK, so it can be started even when the
 * context is not an Activity.
 */
package com.syrolin.sidebar.function.systemtools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.syrolin.sidebar.function.widget.systemtools.FlashLight;

import java.util.HashMap;
import java.util.List;

public class SystemTools {
	private Context context;
	private HashMap<String, Intent> intents;
	/**
	 * Shared by all instances and created lazily on the first flashlight call, even on devices
	 * without a flash.
	 */
	static FlashLight flashLight;

	public SystemTools(Context context) {
		this.context = context;
		intents = new HashMap<String, Intent>();
		initIntents();
	}

	/**
	 * Returns false when neither a back nor a front camera feature is reported, or when starting
	 * the still-image camera activity throws; otherwise it returns true.
	 */
	public boolean openCamera() {
		boolean isOpenSucceed = false;
		if (!hasCamera()) {
			Log.e("SystemTools", "设备没有摄像头");
		} else {
			isOpenSucceed = true;
			try {
				Intent intent = new Intent();
				intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Log.e("SystemTools", "Open camera fail!", e);
				isOpenSucceed = false;
			}
		}
		return isOpenSucceed;
	}

	public boolean hasCamera() {
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	/**
	 * Returns false without touching the hardware when the flash feature is missing, and also when
	 * turnOn or turnOff throws.
	 */
	public boolean setFlashlightOn(boolean on) {
		boolean isSwitchSucceed = false;
		if (flashLight == null) {
			flashLight = new FlashLight(context);
		}
		if (!hasFlash()) {
			Log.e("SystemTools", "设备没有闪光灯");
		} else {
			isSwitchSucceed = true;
			try {
				if (on) {
					flashLight.turnOn();
				} else {
					flashLight.turnOff();
				}
			} catch (Exception e) {
				Log.e("SystemTools", "Open flashlight fail!", e);
				isSwitchSucceed = false;
			}
		}
		return isSwitchSucceed;
	}

	public boolean hasFlash() {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Every finder runs for each package, but once a key holds a non-null intent its finder
	 * returns that same intent, so the value stops changing. A key whose rule never matches ends
	 * as null. For example, with system packages x.calc and y.calc in that order, "calculator"
	 * keeps x.calc's launch intent. findRadioIntent ignores the package, so it is settled on the
	 * first pass.
	 */
	private void initIntents() {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> installedPackages = packageManager
				.getInstalledPackages(0);
		for (PackageInfo packageInfo : installedPackages) {
			intents.put("alarm",
					findAlarmIntent(packageManager, packageInfo));
			intents.put("calculator",
					findCalculatorIntent(packageManager, packageInfo));
			intents.put("calendar",
					findCalendarIntent(packageManager, packageInfo));
			intents.put("music", findMusicIntent(packageManager, packageInfo));
			intents.put("note", findNoteIntent(packageManager, packageInfo));
			intents.put("gallery",
					findGalleryIntent(packageManager, packageInfo));
			intents.put("radio", findRadioIntent(packageManager));
		}
	}

	/**
	 * Returns false for an unknown or unmatched key and when startActivity throws; the stack trace
	 * is printed, not logged under the class tag.
	 */
	public boolean launchIntent(String key) {
		boolean launch = false;
		Intent intent = intents.get(key);
		if (intent != null) {
			try {
				context.startActivity(intent);
				launch = true;
			} catch (Exception e) {
				e.printStackTrace();
				launch = false;
			}
		}
		return launch;
	}

	public boolean hasIntent(String key) {
		return intents.get(key) != null ? true : false;
	}

	/**
	 * Branches on the lower-cased device brand. For the brands checked here, only a system
	 * organizer package that is not a widget qualifies. For all other brands, names containing
	 * deskclock, worldclock and then clock are tried against the same package.
	 */
	private Intent findAlarmIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("alarm") != null) {
			return intents.get("alarm");
		}

		Intent clockIntent = null;

		String brand = Build.BRAND.toLowerCase();
		if (brand.contains("semc") || brand.contains("sony")) {
			if (packageInfo.packageName.toLowerCase().contains(
					"sonyericsson.organizer")
					&& !packageInfo.packageName.toLowerCase().contains(
							"widget")
					&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				clockIntent = packageManager
						.getLaunchIntentForPackage(packageInfo.packageName);
				if (clockIntent != null) {
					clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}

		} else {
			// The assignments inside the condition stop at the first name that yields an intent,
			// and clock is tried last.
			if ((clockIntent = findIntentByName(packageManager, packageInfo,
					"deskclock")) == null
					&& (clockIntent = findIntentByName(packageManager,
							packageInfo, "worldclock")) == null) {
				clockIntent = findIntentByName(packageManager, packageInfo,
						"clock");
			}
		}
		return clockIntent;
	}

	/**
	 * A package matches when its lower-cased name contains the given name, does not contain
	 * "widget", and has the system-app flag. The result can still be null if the package has no
	 * launcher activity.
	 */
	private Intent findIntentByName(PackageManager packageManager,
			PackageInfo packageInfo, String name) {
		Intent clockIntent = null;
		if (packageInfo.packageName.toLowerCase().contains(name)
				&& !packageInfo.packageName.toLowerCase().contains("widget")
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
			clockIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (clockIntent != null) {
				clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return clockIntent;
	}

	private Intent findCalculatorIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("calculator") != null) {
			return intents.get("calculator");
		}

		Intent calculatorIntent = null;
		// Any non-widget system package whose name contains calc qualifies.
		if (packageInfo.packageName.toLowerCase().contains("calc")
				&& !packageInfo.packageName.toLowerCase().contains("widget")
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
			calculatorIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (calculatorIntent != null) {
				calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return calculatorIntent;
	}

	private Intent findCalendarIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("calendar") != null) {
			return intents.get("calendar");
		}

		Intent calendarIntent = null;
		if (packageInfo.packageName.toLowerCase().contains("calendar")
				&& !packageInfo.packageName.toLowerCase().contains("widget")
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
			calendarIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (calendarIntent != null) {
				calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return calendarIntent;
	}

	private Intent findMusicIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("music") != null) {
			return intents.get("music");
		}

		Intent musicIntent = null;

		String brand = Build.BRAND.toLowerCase();
		String force = null;
		// For one brand the music app must match a fixed package name exactly. For every other
		// brand, names containing music, media or player qualify, still excluding widget packages
		// and non-system apps.
		if (brand.equals("lge")) {
			force = "com.miui.player";
		}

		if (force != null) {
			if (packageInfo.packageName.toLowerCase().equals(force)
					&& !packageInfo.packageName.toLowerCase().contains("widget")
					&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				musicIntent = packageManager
						.getLaunchIntentForPackage(packageInfo.packageName);
				if (musicIntent != null) {
					musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}

		} else {
			if ((packageInfo.packageName.toLowerCase().contains("music")
					|| packageInfo.packageName.toLowerCase().contains("media") || packageInfo.packageName
					.toLowerCase().contains("player")) &&
					!packageInfo.packageName.toLowerCase().contains("widget")
					&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				musicIntent = packageManager
						.getLaunchIntentForPackage(packageInfo.packageName);
				if (musicIntent != null) {
					musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
		}
		return musicIntent;
	}

	private Intent findNoteIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("note") != null) {
			return intents.get("note");
		}

		Intent noteIntent = null;
		if (packageInfo.packageName.toLowerCase().contains("note")
				&& !packageInfo.packageName.toLowerCase().contains("widget")
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
			noteIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (noteIntent != null) {
				noteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return noteIntent;
	}

	private Intent findRadioIntent(PackageManager packageManager) {
		if (intents.get("radio") != null) {
			return intents.get("radio");
		}

		// Not tied to any package: it builds the record-sound action intent and keeps it only if
		// some activity resolves it; otherwise it logs and returns null.
		Intent radioIntent = new Intent(
				MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		radioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (packageManager.resolveActivity(radioIntent, 0) == null) {
			radioIntent = null;
			Log.e("SystemTools", "Can not find radio!");
		}
		return radioIntent;
	}

	private Intent findGalleryIntent(PackageManager packageManager,
			PackageInfo packageInfo) {
		if (intents.get("gallery") != null) {
			return intents.get("gallery");
		}

		Intent galleryIntent = null;

		String brand = Build.BRAND.toLowerCase();
		// The default substring is gallery. For the brands listed below, the expected package name
		// replaces it, but it is still matched with contains, not equality.
		String def = "gallery";
		if (brand.equals("100jia")) {
			def = "com.baidu.gallery3d";
		} else if (brand.equals("lge")) {
			def = "com.cooliris.media";
		} else if (brand.equals("semc") || brand.equals("sony")) {
			def = "com.sonyericsson.album";
		}

		if (packageInfo.packageName.toLowerCase().contains(def)
				&& !packageInfo.packageName.toLowerCase().contains("widget")
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
			galleryIntent = packageManager
					.getLaunchIntentForPackage(packageInfo.packageName);
			if (galleryIntent != null) {
				galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return galleryIntent;
	}

}
