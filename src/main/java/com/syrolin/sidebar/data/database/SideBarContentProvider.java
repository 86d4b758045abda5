/*
 * Exposes the sidebar database through content URIs. Each path is matched to an integer code, the
 * code picks a table or a join, and the work is handed to SideBarDatabaseHelper. Sidebar and
 * hot-area reads join SideBar with the theme and hot-area tables through the helper's query
 * builder, while notification reads go to a single table. Inserts and updates notify on the exact
 * URI they were called with, and that is what SidebarContentObservers listens on. A write
 * therefore reaches those observers only when it uses one of the insert_ or update_ URIs they
 * register.
 */
package com.syrolin.sidebar.data.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class SideBarContentProvider extends ContentProvider{

	/**
	 * All these URIs share one authority. The last path segment must equal a path registered in
	 * the static block, or matching falls through to NO_MATCH.
	 */
	public static final Uri sidebarUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/get_sidebar");
	public static final Uri hotAreaUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/get_hotArea");
	public static final Uri notificationUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/get_notification");
	/**
	 * The insert_ and update_ URIs also serve as change keys, since the provider notifies on the
	 * URI it was called with.
	 */
	public static final Uri insertSidebarUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/insert_sidebar");
	
	public static final Uri insertHotAreaUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/insert_hotArea");
	
	public static final Uri insertNotificationUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/insert_notificationPackage");

	public static final Uri updateNotificationUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/update_notificationPackage");

	public static final Uri updateSidebarUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/update_sidebar");
	public static final Uri updateHotAreaUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/update_hotArea");
	
	public static final Uri updateSideThemeUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/update_sideTheme");
	
	public static final Uri insertBlacklistUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/insert_blacklist");
	public static final Uri updateBlacklistUri = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/update_blacklist");

	/**
	 * Built with NO_MATCH (-1), so any unregistered path returns -1 and lands in a switch's
	 * default branch.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Match codes. Each must stay distinct, because the switches in query, insert and update
	 * dispatch on them.
	 */
	private static final int GET_SIDEBAR = 1;
    private static final int GET_HOTAREA = 2;
    private static final int GET_NOTIFICATION = 3;
	private static final int INSERT_SIDEBAR = 4;
	private static final int INSERT_HOTAREA = 5;
	private static final int INSERT_NOTIFICATION = 6;
	private static final int INSERT_BLACKLIST = 7;
	private static final int UPDATE_NOTIFICATION = 8;
	private static final int UPDATE_SIDEBAR = 9;
	private static final int UPDATE_HOTAREA = 10;
	private static final int UPDATE_SIDETHEME = 11;
	private static final int UPDATE_BLACKLIST = 12;
	
	static {
        // Registers every path with its code when the class loads, before any provider method
        // runs. Path segments are compared exactly, so case matters.
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "get_sidebar", GET_SIDEBAR);
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "get_hotArea", GET_HOTAREA);
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "get_notification", GET_NOTIFICATION);
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
        		"insert_sidebar", INSERT_SIDEBAR );
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
        		"insert_hotArea", INSERT_HOTAREA );
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
        		"insert_notificationPackage", INSERT_NOTIFICATION );
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
        		"insert_blacklist", INSERT_BLACKLIST );
        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "update_notificationPackage", UPDATE_NOTIFICATION);

        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "update_sidebar", UPDATE_SIDEBAR);

        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "update_hotArea", UPDATE_HOTAREA);

        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
                "update_sideTheme", UPDATE_SIDETHEME);

        uriMatcher.addURI("com.jiubang.sidebar.data.database.SidebarContentProvider",
				"update_blacklist", UPDATE_BLACKLIST);
    }
	/**
	 * Assigned in onCreate; every other method assumes onCreate has already run.
	 */
	private SideBarDatabaseHelper databaseHelper = null;

	/**
	 * Builds the helper, whose constructor opens a writable database at once, so tables and
	 * default rows are created here on a first run. Returning true reports the provider as loaded.
	 */
	@Override
	public boolean onCreate() {
		Log.d("sidebar", "SideBarContentProvider onCreate!!!");
		databaseHelper = new SideBarDatabaseHelper(getContext());
		return true;
	}

	/**
	 * Picks a table expression from the URI. For get_hotArea the table becomes
	 * SideBar,HotAreaStyle,SideTheme, and the selection is replaced by a WHERE clause tying
	 * sb_hotArea_style_id to hs_id and sb_sider_style_id to st_id. A caller's selection is
	 * therefore ignored for that URI.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String dbname = null;
		boolean isBuilder = false;
        // An unmatched URI leaves dbname null and isBuilder false, so the helper's query is called with a
        // null table.
        switch (uriMatcher.match(uri)) {
        case GET_SIDEBAR:
            // The inner join keeps only SideBar rows whose sb_sider_style_id matches an st_id.
            // st_id starts at 1, so a side bar reset to 0 by the theme delete trigger drops out.
            dbname = "SideBar" + " INNER JOIN " + SideThemeSchema.SidethemeSchema.TABLE_NAME_SIDETHEME
                        + " ON (" + SideThemeSchema.SidethemeSchema.TABLE_NAME_SIDETHEME + "." + SideThemeSchema.SidethemeSchema.COLUMN_NAME_ID + " = " 
                        + "SideBar" + "." + "sb_sider_style_id" + ")";
            isBuilder = true;
            break;
        case GET_HOTAREA:
            // This comma join, combined with the WHERE set below, acts as an inner join on both
            // ids. A SideBar row with either id set to 0 yields no row.
            dbname = "SideBar" + "," + HotAreaSchema.HotAreaSchemaSchema.TABLE_NAME_HOTAREA
                        + "," + SideThemeSchema.SidethemeSchema.TABLE_NAME_SIDETHEME;
            selection = "SideBar" + "." + "sb_hotArea_style_id" + "=" + HotAreaSchema.HotAreaSchemaSchema.TABLE_NAME_HOTAREA + "." + HotAreaSchema.HotAreaSchemaSchema.COLUMN_HS_ID + 
                        " and " + "SideBar" + "." + "sb_sider_style_id" + "=" + SideThemeSchema.SidethemeSchema.TABLE_NAME_SIDETHEME + "." + SideThemeSchema.SidethemeSchema.COLUMN_NAME_ID;
            isBuilder = true;
            break;
		// A single table with no join, so it keeps the caller's selection unchanged and uses the
		// helper's plain query.
		case GET_NOTIFICATION:
            dbname = NotificationSettingSchema.NotiSettingSchema.TABLE_NAME_NOTISETTING;
            break;
        default:
            break;
        }
        // Joined table expressions go through the shared builder. Single-table reads go through
        // the helper's query.
        if (isBuilder) {
            cursor = databaseHelper.queryWithBuilder(dbname, projection, selection, selectionArgs, sortOrder);
        } else {
            cursor = databaseHelper.query(dbname, projection, selection, selectionArgs, null, null, sortOrder);
        }
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Maps the URI to a table and inserts through the helper. The notification is sent whatever
	 * the helper returns. The helper's new row id is not passed on, and the method answers null.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String dbname = null;
		// An unmatched URI leaves dbname null, and the helper's insert is still called with it.
		switch (uriMatcher.match(uri)) {
		case INSERT_SIDEBAR:
			dbname = "SideBar";
			break;
		case INSERT_HOTAREA:
			dbname = HotAreaSchema.HotAreaSchemaSchema.TABLE_NAME_HOTAREA;
			break;
		case INSERT_NOTIFICATION:
			dbname = NotificationSettingSchema.NotiSettingSchema.TABLE_NAME_NOTISETTING;
			break;
		case INSERT_BLACKLIST:
			dbname = BlackListSchema.BlackListSchemaScheam.TABLE_NAME_BLACKLIST;
			break;
		default:
			break;
		}
		databaseHelper.insert(dbname, values);
		
		// Observers registered on this exact URI hear the change; for example,
		// insertNotificationUri reaches observer 3 in SidebarContentObservers.
		getContext().getContentResolver().notifyChange(uri, null);
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Uses the same table mapping as insert, plus SideTheme. The row count from the helper is not
	 * passed back, so the method returns 0.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String dbname = null;
		switch (uriMatcher.match(uri)) {
            case UPDATE_NOTIFICATION:
				dbname = NotificationSettingSchema.NotiSettingSchema.TABLE_NAME_NOTISETTING;
                break;
            case UPDATE_SIDEBAR:
				dbname = "SideBar";
                break;
            case UPDATE_HOTAREA:
				dbname = HotAreaSchema.HotAreaSchemaSchema.TABLE_NAME_HOTAREA;
                break;
            case UPDATE_SIDETHEME:
                dbname = SideThemeSchema.SidethemeSchema.TABLE_NAME_SIDETHEME;
                break;
			case UPDATE_BLACKLIST:
				dbname = BlackListSchema.BlackListSchemaScheam.TABLE_NAME_BLACKLIST;
				break;
            default:
                break;
        }
		
		// The caller's selection and arguments pass through unchanged; with a null selection,
		// every row of the table is updated.
		databaseHelper.update(dbname, values, selection, selectionArgs);
		// Sent after the write, so observers that re-read see the new values.
		// SidebarContentObservers maps update_sidebar to 1, update_hotArea to 2,
		// update_notificationPackage to 3, update_blacklist to 4 and update_sideTheme to 5.
		getContext().getContentResolver().notifyChange(uri, null);
		return 0;
	}

}
