/*
 * Reads and writes the sidebar's settings in SQLite through one shared DatabaseManager, whose
 * helper is built on the first getInstance call. Each read queries a table or a join and turns the
 * cursor into a list of ContentValues with SidebarUtils.cursorToList. It then hands each row to an
 * EntityConverter, chosen by a type constant, which builds the model object. Writes go the other
 * way: a converter flattens the model into ContentValues before the helper's update. Registered
 * listeners are called only after updateSideBarInfo, with SIDEBAR_CONVERTER as the change code.
 */
package com.syrolin.sidebar.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.utils.SidebarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {
    private  SideBarDatabaseHelper dbHelper;
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still build a
     * single instance.
     */
    private static DatabaseManager instance = null;

    /**
     * Null until the first addListener call; every read of it checks for null first.
     */
    private List<SideBarChangeListener> listeners;

    /**
     * Private, so instances come only from getInstance.
     */
    private DatabaseManager() {
        dbHelper = new SideBarDatabaseHelper(AppContext.getContext());
    }

    public synchronized static DatabaseManager getInstance() {
        if (null == instance) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public void addListener(SideBarChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<SideBarChangeListener>();
        }

        // A listener already present (by equals) is skipped, so adding it twice still gives one
        // onChanged call per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Empties the list but keeps it, so later addListener calls reuse the same list.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 从数据库读取SidebarInfo
     */
    public SideItem getSideBarInfo() {
        Log.d("SideBarDb", "从数据库获取sidebarInfo-----------");
        Cursor cursor = dbHelper.query("SideBar", null, null,
                null, null, null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);

        // Only the first row is used, so the SideBar table must hold at least one row: get(0) on
        // an empty list throws IndexOutOfBoundsException.
        ContentValues values = list.get(0);
        ValueConverter converter = new EntityConverter(EntityConverter.SIDEBAR_CONVERTER);
        SideItem info = (SideItem) converter.fromContentValues(values);

        return info;
    }

    /**
     * 从数据库读取HotAreaStyleInfo
     */
    public HotArea getHotAreaStyleInfo() {
        Log.d("SideBarDb", "从数据库获取HotAreaStyleInfo-----------");
        // Joins the SideBar row to the HotAreaStyle row that its sb_hotArea_style_id names, and
        // the converter keeps that id on the result.
        Cursor cursor = dbHelper.queryWithBuilder("SideBar,HotAreaStyle", null,
                "SideBar.sb_hotArea_style_id=HotAreaStyle.hs_id", null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);

        // With no matching style row the list is empty and get(0) throws.
        ContentValues values = list.get(0);
        ValueConverter toConverter = new EntityConverter(EntityConverter.HOTAREASTYLE_CONVERTER);
        HotArea info = (HotArea) toConverter.fromContentValues(values);

        return info;
    }

    /**
     * 从数据库读取AppInfo
     */
    public List<AppInfo> getSideItemInfos() {
        Log.d("SideBarDb", "从数据库获取SideItemInfos-----------");
        List<AppInfo> infos = new ArrayList<AppInfo>();

        // The inner join drops items with no IconStyle row and repeats an item once per IconStyle
        // row it has; the si_enable=1 filter means every returned AppInfo has pinned set to true.
        Cursor cursor = dbHelper.queryWithBuilder("SideItem INNER JOIN IconStyle ON (SideItem.si_id = IconStyle.is_item_id)", null,
                "SideItem.si_enable=1", null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);

        // One converter serves every row, since the inner converter keeps no per-row fields.
        ValueConverter converter = new EntityConverter(EntityConverter.SIDEITEM_CONVERTER);
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = list.get(i);
            AppInfo info = (AppInfo) converter.fromContentValues(values);
            infos.add(info);
        }

        return infos;
    }

    /**
     * 从数据库读取所有通知权限信息
     */
    public Map<String, Boolean> getAllNotifications() {
        Log.d("SideBarDb", "从数据库获取AllNotifications-----------");
        Map<String, Boolean> infos = new HashMap<String, Boolean>();

        Cursor cursor = dbHelper.query("NotificationSetting", null, null,
                null, null, null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = list.get(i);

            String pkName = values.getAsString("ns_package");
            // Any positive ns_enable counts as enabled, and a null one throws NullPointerException
            // when unboxed; if two rows share a package, the row read later overwrites the earlier
            // one in the map.
            boolean enable = values.getAsInteger("ns_enable") > 0;
            infos.put(pkName, enable);
        }

        return infos;
    }

    /**
     * 从数据库读取所有黑名单信息
     */
    public Map<String, Boolean> getAllBlackList() {
        Log.d("SideBarDb", "从数据库获取AllBlackList-----------");
        Map<String, Boolean> infos = new HashMap<String, Boolean>();

        Cursor cursor = dbHelper.query("BlackList", null, null,
                null, null, null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = list.get(i);

            String pkName = values.getAsString("bl_package");
            // Same rules as the notification map: a positive value means true, and a repeated
            // package keeps the last row read.
            boolean enable = values.getAsInteger("bl_enable") > 0;
            infos.put(pkName, enable);
        }

        return infos;
    }

    /**
     * 从数据库获取所有的主题
     */
    public List<ItemRecord> getSideThemeInfos() {
        Log.d("SideBarDb", "从数据库获取getSideThemeInfos-----------");
        List<ItemRecord> infos = new ArrayList<ItemRecord>();

        Cursor cursor = dbHelper.query("SideTheme", null, null,
                null, null, null, null);
        List<ContentValues> list = SidebarUtils.cursorToList(cursor);

        ValueConverter converter = new EntityConverter(EntityConverter.THEME_CONVERTER);
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = list.get(i);
            ItemRecord info = (ItemRecord) converter.fromContentValues(values);
            infos.add(info);
        }

        return infos;
    }

    public int updateSideBarInfo(final SideItem info) {
        Log.d("SideBarDb", "数据库updateSidebarTable-----------");
        ValueConverter converter = new EntityConverter(EntityConverter.SIDEBAR_CONVERTER);
        ContentValues values = converter.toContentValues(info);

        // With a null where clause the update touches every SideBar row, and count is the number
        // of rows changed.
        int count = dbHelper.update("SideBar", values, null,
                null);

        // Listeners are told even when count is 0, and each onChanged call runs on the caller's
        // thread before the count is returned.
        if (listeners != null) {
            for (SideBarChangeListener listener : listeners) {
                listener.onChanged(EntityConverter.SIDEBAR_CONVERTER);
            }
        }

        return count;
    }

    public int updateHotAreaStyle(final HotArea info) {
        Log.d("SideBarDb", "数据库updateHotAreaStyleTable-----------");
        // The style id, read from the SideBar row, selects the row to update.
        String where = "hs_id = " + info.getStyleId();
        ValueConverter converter = new EntityConverter(EntityConverter.HOTAREASTYLE_CONVERTER);
        ContentValues values = converter.toContentValues(info);

        // Unlike updateSideBarInfo, this update notifies no listeners.
        int count = dbHelper.update("HotAreaStyle",
                values, where, null);

        return count;
    }

}
