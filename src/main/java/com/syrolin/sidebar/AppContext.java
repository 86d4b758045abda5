/*
 * A static field holds whatever context init last received; getContext returns it, or null before
 * the first init call.
 */
package com.syrolin.sidebar;

import android.content.Context;

/**
 * Holds the application's context for code that has none of its own. Set once by
 * ApplicationHelper.initialize().
 */
public class AppContext {

    private static Context context;

    public static void init(Context aContext) {
        // A later call replaces the stored context rather than keeping the first one.
        context = aContext;
    }

    public static Context getContext() {
        return context;
    }
}
