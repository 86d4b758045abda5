package com.syrolin.sidebar.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.syrolin.sidebar.data.model.SideItem;

public class ScreenUtils {

    public static int[] getScreenSize(Activity activity) {

        int[] screenSize = new int[2];

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;

        return screenSize;
    }

    public static boolean isAreaOnRight(SideItem item, int screenWidth) {
        int right = item.getRight();
        int left = item.getLeft();
        Log.d("sidebar", "right: " + right + " left: " + left);
        // With both values set and a known width, the area is right when their midpoint passes
        // half the screen, e.g. 900 and 1000 give 950 > 540. Otherwise only both -1 counts as
        // right.
        return right != -1 && left != -1 && screenWidth > 0 ? (right - left) / 2 + left > screenWidth / 2 : right == -1 && left == -1;
    }
}
