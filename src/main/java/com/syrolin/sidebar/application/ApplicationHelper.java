/*
 * Backs an application's lifecycle and resource calls. initialize passes the application to
 * AppContext and DisplayUtils and records the configuration's locale. wrapContext substitutes the
 * application for a null context. wrapResources builds one Resources from the first one it is
 * given and returns that same object afterwards.
 */
package com.syrolin.sidebar.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.utils.DisplayUtils;

import java.util.Locale;

/**
 * Helper doing the work of an application implementing {@link
 * ApplicationDelegate}.
 */
public class ApplicationHelper {

    private Application application;
    private Locale locale;
    private Resources cachedResources;

    public ApplicationHelper(Application application) {
        this.application = application;
    }

    public void initialize() {
        Resources res = application.getResources();
        Configuration config = res.getConfiguration();
        AppContext.init(application);
        DisplayUtils.init(application.getApplicationContext());
        this.locale = config.locale;
    }

    public void onConfigChanged(Configuration newConfig) {
        if (this.locale != null && !newConfig.equals(this.locale)) {
            this.locale = newConfig.locale;
        }
    }

    public Context wrapContext(Context context) {
        return context == null ? application : context;
    }

    /**
     * Only the first call's argument is read; later calls return the cached object whatever they
     * pass.
     */
    public Resources wrapResources(Resources R) {
        if (cachedResources == null) {
            cachedResources = new Resources(
                    R.getAssets(),
                    R.getDisplayMetrics(),
                    R.getConfiguration());
        }
        return cachedResources;
    }
}
