package com.syrolin.sidebar.application;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Lifecycle calls that {@link ApplicationProxy} forwards to the real
 * application.
 */

public interface ApplicationDelegate {
    void onCreate();

    void onTerminate();

    Resources getResources();

    Context getApplicationContext();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Public so the proxy can call it from its own attachBaseContext, before the proxy's super
     * call.
     */
    void attachBaseContext(Context base);
}
