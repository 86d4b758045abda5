/*
 * Service that builds the sidebar when it is created: screen size first, then the config, then the
 * hot area. onBind returns null, so clients can start it but get no binder.
 */
package com.syrolin.sidebar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syrolin.sidebar.utils.SidebarUtils;

/**
 * Keeps the sidebar running: on create it loads the config and shows the hot area.
 */
public class SidebarService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The hot area window's size rests on the screen size.
        SidebarUtils.initScreenSize(this);
        SidebarManager manager = SidebarManager.getInstance(this);
        manager.loadConfig();
        manager.showSidebar();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
