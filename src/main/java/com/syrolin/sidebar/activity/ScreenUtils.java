/*
 * Returns the default display's size in pixels as a new two-element array, with width at index 0
 * and height at index 1.
 */
package com.syrolin.sidebar.activity;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int[] getScreenSize(Activity activity) {

        int[] screenSize = new int[2];

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the given DisplayMetrics in place from the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;

        return screenSize;
    }
}
