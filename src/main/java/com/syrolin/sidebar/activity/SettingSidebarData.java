/*
 * A thin write-through to DatabaseManager for the settings screens: the sidebar config and the
 * hot-area bounds are each passed to one database update call, with no checks or caching here.
 */
package com.syrolin.sidebar.activity;

import android.content.Context;

import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.SideItem;

/**
 * Sidebar相关数据设置存储
 */
public class SettingSidebarData {
    private DatabaseManager database;
    private Context context;

    public SettingSidebarData(Context context) {
        this.context = context;
        database = DatabaseManager.getInstance();
    }

    /**
     * 保存sidebar相关数据
     */
    public void saveConfig(SideItem sideItem) {
        database.updateSideBarInfo(sideItem);
    }

    public void saveArea(HotArea area) {
        database.updateHotAreaStyle(area);
    }
}
