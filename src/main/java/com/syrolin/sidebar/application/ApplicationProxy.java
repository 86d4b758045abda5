/*
 * In attachBaseContext, reads the process name, creates the delegate for it and hands it the base
 * context before attaching its own. Afterwards the lifecycle calls run the framework's version
 * first and then the delegate's. getResources and getApplicationContext return the delegate's
 * objects outright.
 */
package com.syrolin.sidebar.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import com.syrolin.sidebar.utils.ProcessUtils;

/**
 * Application that picks the real application for the current process and
 * forwards the lifecycle calls to it.
 */

public class ApplicationProxy extends Application {

    private ApplicationDelegate delegate;
    int retryCount = 0;
    int maxRetries = 2;

    public void chooseDelegate(Context base) {
        // Wait for the process name to become available, since the
        // delegation class depends on it.
        String processName = null;
        // Makes at most maxRetries + 1 reads. With maxRetries 2, three null reads give retryCount
        // 1, 2, then 3, which exceeds 2 and ends the loop after two 500 ms sleeps, about one
        // second in all.
        while (processName == null) {
            processName = ProcessUtils.getProcessName(base);
            if (processName != null) {
                break;
            }
            retryCount++;
            if (retryCount > maxRetries) {
                break;
            }
            SystemClock.sleep(500);
        }

        // A name that stayed unreadable falls back to the same delegate as the sidebar process; no
        // other name assigns delegate.
        if (processName == null || "com.syrolin.sidebar".equals(processName)) {
            delegate = new SidebarApplication();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    @Override
    public Resources getResources() {
        return delegate.getResources();
    }

    @Override
    public Context getApplicationContext() {
        return delegate.getApplicationContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The delegate must exist before it can receive the base context, so the choice comes
        // first.
        chooseDelegate(base);
        delegate.attachBaseContext(base);
        super.attachBaseContext(base);
    }
}
