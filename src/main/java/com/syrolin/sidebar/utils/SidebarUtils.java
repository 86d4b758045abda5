/*
 * Static helpers for the sidebar: a first-login flag, screen metrics, cursor conversion, side
 * detection, and layout sizes derived from screen width or height. initScreenSize fills the shared
 * static screen fields that the side, offset, spacing and padding helpers read, and until it runs
 * those helpers see zeros. The first-login helpers open the sidebar preferences file through
 * AppContext on first use and keep it in sharedPrefs.
 */
package com.syrolin.sidebar.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.data.model.SideItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SidebarUtils {

    public static int statusBarHeight;

    public static int screenWidth;
    public static int screenHeight;

    public static SharedPreferences sharedPrefs;

    public static boolean isFirstLogin(Context aContext) {
        if (sharedPrefs == null) {
            sharedPrefs = AppContext.getContext().getSharedPreferences("sidebar", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Seeds the flag as true on the first call, so the method returns true until setFirstLogin
        // stores false.
        if (!sharedPrefs.contains("key_fist_login")) {
            editor.putBoolean("key_fist_login", true);
            editor.commit();
        }

        return sharedPrefs.getBoolean("key_fist_login", true);
    }

    public static void setFirstLogin(Context aContext, boolean isFirst) {
        if (sharedPrefs == null) {
            sharedPrefs = AppContext.getContext().getSharedPreferences("sidebar", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("key_fist_login", isFirst);
        editor.commit();
    }

    public static void initScreenSize(Context context) {
        // A null context leaves all three fields at their previous values.
        if (context != null) {
            statusBarHeight = getStatusBarHeight(context);
            Resources res = context.getResources();
            screenWidth = res.getDisplayMetrics().widthPixels;
            screenHeight = res.getDisplayMetrics().heightPixels;
        }
    }

    public static int getStatusBarHeight(Context aContext) {
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height resource id through reflection. Any
            // failure is printed, and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = aContext.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static List<ContentValues> cursorToList(Cursor cursor) {
        List<ContentValues> list = new ArrayList<ContentValues>();
        // Reads from the cursor's current position to the end, then closes the cursor. Every
        // column is read as a string, and a column with an empty name or value is skipped. A row
        // is still added even when every one of its columns was skipped.
        while (cursor.moveToNext()) {
            ContentValues cValues = new ContentValues();
            int columnCount = cursor.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                String key = cursor.getColumnName(i);
                String value = cursor.getString(i);
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key))
                    continue;
                cValues.put(key, value);
            }
            list.add(cValues);
        }
        cursor.close();
        return list;
    }

    public static boolean isOnRight(SideItem sideItem) {
        // Reads the shared screenWidth, so initScreenSize must run first. Before that, the width
        // is 0 and only both edges at -1 give true.
        return isAreaOnRight(sideItem, SidebarUtils.screenWidth);
    }

    public static boolean isAreaOnRight(SideItem sideItem, int screenWidth) {
        int right = sideItem.getRight();
        int left = sideItem.getLeft();
        // The sidebar is on the right when its centre passes half the screen. Both -1 counts as
        // right, while only one -1 or a zero width counts as left. For example, 900 and 300 on a
        // 1080 screen give 600, which is more than 540, so the result is true.
        if ((right != -1) && (left != -1) && (screenWidth > 0)) {
            int midScreenWidth = screenWidth / 2;
            int centre = (right - left) / 2 + left;
            if (centre > midScreenWidth) {
                return true;
            }
        } else if ((right == -1) && (left == -1)) {
            return true;
        }

        return false;
    }

    public static int getTopOffset() {
        // Uses integer arithmetic, so a screen 1920 high gives 320.
        int topOffset = SidebarUtils.screenHeight * 1/ 6;
        return topOffset;
    }

    public static int getBottomOffset() {
        int bottomOffset = SidebarUtils.screenHeight * 1 / 8;
        // Returns an eighth plus a sixth of the height, for example 240 + 320 = 560 on a screen
        // 1920 high.
        return bottomOffset + getTopOffset();
    }

    public static int getGridSpacing() {
        int gridSpacing = SidebarUtils.screenWidth / 40;
        int width = SidebarUtils.screenWidth;

        // Narrower screens get a larger share of their width: 480 gives 24, 720 gives 24 and 1080
        // gives 27.
        if (width <= 480) {
            gridSpacing = width / 20;
        } else if ((width > 480) && (width <= 800)) {
            gridSpacing = width / 30;
        } else {
            gridSpacing = width / 40;
        }
        return gridSpacing;
    }

    public static int getSmallPadding() {
        int width = SidebarUtils.screenWidth;
        int smallPadding = 20;
        // A width of 0 or less keeps the default of 20. The two joined ranges cover 481 to 1000
        // together and give 30, and anything above 1000 gives 40.
        if ((width > 0) && (width <= 480)) {
            smallPadding = 20;
        } else if (((width > 480) && (width <= 700))
                || ((width > 700) && (width <= 1000))) {
            smallPadding = 30;
        } else if ((width > 1000)) {
            smallPadding = 40;
        }
        return smallPadding;
    }

    public static int getLargePadding() {
        int width = SidebarUtils.screenWidth;
        int largePadding = 40;
        // Uses the same bands as getSmallPadding at double the values: 40, 60 and 80, with 40
        // while the width is not yet set.
        if ((width > 0) && (width <= 480)) {
            largePadding = 40;
        } else if (((width > 480) && (width <= 700))
                || ((width > 700) && (width <= 1000))) {
            largePadding = 60;
        } else if (width > 1000) {
            largePadding = 80;
        }
        return largePadding;
    }

}
