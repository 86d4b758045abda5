/*
 * Keeps the given context and the SidebarManager instance it looks up, and registers itself in
 * PluginManagerHolder on construction.
 */
package com.syrolin.sidebar.plugin;

import android.content.Context;

import com.syrolin.sidebar.SidebarManager;

public class SidebarPluginManager {

    private Context context;

    private SidebarManager registry;

    public SidebarPluginManager(Context context) {
        PluginManagerHolder.manager = this;
        this.context = context;
        this.registry = SidebarManager.getInstance(this.context);
    }


}
