/*
 * Static slot where SidebarPluginManager's constructor stores the latest instance.
 */
package com.syrolin.sidebar.plugin;

public class PluginManagerHolder {
    public static SidebarPluginManager manager;
}
