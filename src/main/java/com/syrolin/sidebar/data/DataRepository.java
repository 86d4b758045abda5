/*
 * Caches the sidebar's stored configuration in memory. load() reads the hot area, sidebar info,
 * items, package switches and themes from DatabaseManager, and getItem(type) hands them out by
 * numeric type. Items are sorted by ascending priority at load time, and the single-item types 0
 * and 5 to 11 are resolved by matching an item's icon id. The class is a lazily created
 * process-wide singleton. release() clears every cached field and the instance, so a later
 * getInstance starts unloaded. Until load() runs, getItem returns null for the whole-object types
 * and cannot search items for the icon-id types.
 */
package com.syrolin.sidebar.data;

import android.content.Context;
import android.util.Log;

import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.data.model.PackageSwitches;
import com.syrolin.sidebar.data.model.SideItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataRepository {

    /**
     * DataRepository实例
     */
    private static DataRepository instance = null;

    /**
     * 数据库管理对象
     */
    private DatabaseManager store = null;

    /**
     * 数据加载状态
     */
    private boolean loaded = false;

    /**
     * HotArea 实例
     */
    private HotArea hotArea;

    /**
     * SideItem 实例
     */
    private SideItem sidebarInfo;
    /**
     * AppInfo 集合实例
     */
    private List<AppInfo> items;

    /**
     * ItemRecord 集合实例
     */
    private List<ItemRecord> themes;

    /**
     * PackageSwitches实例
     */
    private PackageSwitches switches;

    /**
     * 构造函数
     */
    private DataRepository(Context context) {
        // The Context argument is not used; all data comes from the DatabaseManager singleton.
        store = DatabaseManager.getInstance();
    }

    /**
     * 获取DataRepository实例
     *
     * @return instance
     */
    public static synchronized DataRepository getInstance(Context context) {
        // Only the first caller's Context reaches the constructor; later calls return the existing
        // instance.
        if (instance == null) {
            instance = new DataRepository(context);
        }

        return instance;
    }

    /**
     * 获取加载状态
     *
     * @return loaded
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 加载并初始化全部数据
     */
    public void load() {
        loadHotArea();
        loadSidebarInfo();
        loadItems();
        loadSwitches();
        loadThemes();

        // loaded is set only after all five reads return, so an exception in any of them leaves it
        // false.
        loaded = true;
    }

    /**
     * 加载HotArea配置
     */
    private void loadHotArea() {
        hotArea = store.getHotAreaStyleInfo();
    }

    /**
     * 加载SideItem配置
     */
    private void loadSidebarInfo() {
        sidebarInfo = store.getSideBarInfo();
    }

    /**
     * 加载AppInfo集合并按优先级排序
     */
    private void loadItems() {
        // The list from the store is kept and sorted directly, so getItem(14) returns this same
        // sorted list.
        items = store.getSideItemInfos();
        PriorityComparator comparator = new PriorityComparator();
        // Sorted in place, ascending by priority.
        // Collections.sort is stable, so equal priorities keep their database order.
        Collections.sort(items, comparator);

        for (int i = 0; i < items.size(); i++) {
            AppInfo info = items.get(i);
            Log.d("zyz", "info.getName():" + info.getLabel() + " info.getPriority():" + info.getPriority());

        }
    }

    /**
     * 加载PackageSwitches
     */
    private void loadSwitches() {
        Map<String, Boolean> blacklist = store
                .getAllBlackList();
        Map<String, Boolean> whitelist = store
                .getAllNotifications();
        // Blacklist entries become the disabled packages, and notification entries become the
        // enabled ones.
        switches = new PackageSwitches();
        switches.setDisabledPackages(blacklist);
        switches.setEnabledPackages(whitelist);
    }


    private void loadThemes() {
        themes = store.getSideThemeInfos();
    }

    /**
     * 根据类型获取数据
     *
     * @param type
     * @return data
     */
    public Object getItem(int type) {
        Object data = null;
        // Unhandled types, among them 2, 4, 12 and 13, fall through to return null.
        switch (type) {
            case 1:
                data = sidebarInfo;
                break;

            case 3:
                data = hotArea;
                break;

            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Here the type number doubles as the icon id, so getItem(5) returns the first
                // item whose getIconId() is 5.
                data = getSideItemByIconId(type);
                break;

            case 14:
                data = items;
                break;

            case 15:
                data = themes;
                break;

            case 16:
                data = switches;
                break;

        }
        return data;
    }

    /**
     * 通过Icon_Id, 获取AppInfo对象
     *
     * @param id
     * @return item
     */
    private AppInfo getSideItemByIconId(int id) {
        AppInfo item = null;
        // Because items is sorted, the first match is the one with the lowest priority value when
        // ids repeat; no match returns null.
        for (AppInfo i : items) {
            if (i.getIconId() == id) {
                item = i;
                break;
            }
        }

        return item;
    }

    //通过优先级排序
    public class PriorityComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Both arguments are cast to AppInfo, so the sorted list may hold only AppInfo
            // elements.
            return compareItems((AppInfo) o1, (AppInfo) o2);
        }

        public int compareItems(AppInfo item1, AppInfo item2) {
            // Ascending order by priority. For example, priorities 3 and 1 compare as 1, which puts
            // the priority-1 item first.
            int compareValue = -1;
            if (item1.getPriority() > item2.getPriority()) {
                compareValue = 1;
            } else if (item1.getPriority() == item2.getPriority()) {
                compareValue = 0;
            } else {
                compareValue = -1;
            }
            return compareValue;
        }
    }

    /**
     * 释放DataRepository资源
     */
    public void release() {
        // A stale reference to a replaced instance returns early and leaves the current singleton
        // untouched.
        if (instance != this) {
            return;
        }

        hotArea = null;
        sidebarInfo = null;
        items = null;
        switches = null;
        themes = null;
        // store is dropped too, so the released object cannot load again; getInstance then creates
        // a new repository.
        store = null;

        instance = null;
        loaded = false;
    }

}
