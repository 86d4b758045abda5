/*
 * Routes getApplicationContext and getResources through an ApplicationHelper built around this
 * object. It runs the helper's initialize after the framework's onCreate, and the helper's
 * configuration handler after the framework's.
 */
package com.syrolin.sidebar.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Implementation of {@link ApplicationDelegate} that hands its work to
 * {@link ApplicationHelper}.
 */
public class BaseApplication extends Application implements ApplicationDelegate {

    private ApplicationHelper helper;

    public BaseApplication() {
        super();
        helper = new ApplicationHelper(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize calls getResources on this object, which goes through wrapResources, so the
        // cached Resources is first built here.
        helper.initialize();
    }

    @Override
    public Context getApplicationContext() {
        return helper.wrapContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.onConfigChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        return helper.wrapResources(super.getResources());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
