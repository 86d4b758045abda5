package com.syrolin.sidebar.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service the sidebar reports its events to, which can't be had
 * here. It only logs the event; nothing is sent anywhere.
 */
public class SidebarAnalytics {

    public static void sendEvent(Context context, String category, String action, String label) {
        Log.d("SidebarAnalytics", "event: " + category + " " + action + " " + label);
    }
}
