/*
 * Opens and owns the sidebar SQLite database at version 1. When the file is created it builds
 * every table and then the triggers that keep SideBar references and IconStyle rows in step. It
 * then seeds one side bar, one hot-area style, one theme for this app's package, eight side items
 * and enabled notification rows for a fixed package list, all in one transaction. The provider
 * reaches data only through insert, update, query and queryWithBuilder, each of which fetches the
 * database on every call. update and the two query methods catch errors, log them and return 0 or
 * null instead of throwing.
 */
package com.syrolin.sidebar.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.syrolin.sidebar.utils.SidebarUtils;

public class SideBarDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by every caller of queryWithBuilder. Its table setting is mutable state, which is why
     * that method locks on it.
     */
    SQLiteQueryBuilder queryBuilder = null;
    private boolean enabled = true;
    /**
     * Kept for onCreate, which needs it for screen setup and for the package name of the default
     * theme.
     */
    private final Context context ;
    /**
     * Opens the writable database at once, so a new file is built while the provider is being
     * created rather than on the first query. An exception here is caught and dropped, and the
     * next get*Database call tries again.
     */
    public SideBarDatabaseHelper(Context context) {
        // onCreate runs only when sidebar.db does not exist yet, so edits to the schema classes do
        // not reach an existing file at version 1.
        super(context, "sidebar.db", null, 1);
        Log.d("sidebar" , "SideBarDatabaseHelper, context:" + context.toString());
        Log.d("sidebar" , "SideBarDatabaseHelper!!!");
        this.context = context;
        queryBuilder = new SQLiteQueryBuilder();
        try {
            getWritableDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Runs once for a new file, with every statement inside one transaction. If any statement
     * throws, the exception is printed and not rethrown, setTransactionSuccessful is skipped, and
     * endTransaction discards this transaction's changes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("sidebar", "DatabaseHelper onCreate");
        db.beginTransaction();
		try {

			Log.d("sidebar", "创建数据库");

			// 创建数据表
			Log.d("sidebar", "create table HandleStyleTable:" + HotAreaSchema.createTableSql);
			// Tables come first, then triggers, then data. The SideItem insert trigger must exist
			// before the side items are inserted, or those items would get no IconStyle rows.
			db.execSQL(HotAreaSchema.createTableSql);
			Log.d("sidebar", "create table siderBar:" + SideBarSchema.createSideBarTableSql);
			db.execSQL(SideBarSchema.createSideBarTableSql);
			Log.d("sidebar", "create table SiderThemeTable:" + SideThemeSchema.createTableSql);
			db.execSQL(SideThemeSchema.createTableSql);
            Log.d("sidebar", "create table BlackListTable:" + BlackListSchema.createTableSql);
            db.execSQL(BlackListSchema.createTableSql);
            Log.d("sidebar", "create table IconStyleTable:" + IconStyleSchema.createTableSql);
            db.execSQL(IconStyleSchema.createTableSql);
            Log.d("sidebar", "create table NotificationSettingTable:" + NotificationSettingSchema.createTableSql);
            db.execSQL(NotificationSettingSchema.createTableSql);
            Log.d("sidebar", "create table SiderItemTable:" + SideItemSchema.createTableSql);
            db.execSQL(SideItemSchema.createTableSql);

			Log.d("sidebar", "创建触发器");
			Log.d("sidebar", "createTrigger_siderbar_handlestyle_delete:" + HotAreaSchema.deleteTriggerSql);
			// Deleting a hot-area style or a theme sets matching SideBar ids to 0. Deleting a
			// theme or a side item removes its IconStyle rows, and inserting a side item adds one.
			db.execSQL(HotAreaSchema.deleteTriggerSql);
			Log.d("sidebar", "createTrigger_siderbar_sidertheme_delete:" + SideThemeSchema.deleteSidebarTriggerSql);
			db.execSQL(SideThemeSchema.deleteSidebarTriggerSql);
            Log.d("sidebar", "createTrigger_iconStyle_siderTheme_delete:" + SideThemeSchema.deleteIconTriggerSql);
            db.execSQL(SideThemeSchema.deleteIconTriggerSql);
            Log.d("sidebar", "createTrigger_iconstyle_sideritem_delete:" + SideItemSchema.deleteTriggerSql);
            db.execSQL(SideItemSchema.deleteTriggerSql);
            Log.d("sidebar", "createTrigger_iconstyle_sideritem_insert:" + SideItemSchema.insertTriggerSql);
            db.execSQL(SideItemSchema.insertTriggerSql);
            
			Log.d("sidebar", "创建数据库完毕");
			
			Log.d("sidebar", "初始化数据---开始");
			// Called before the default inserts, which take their values from SidebarUtils.
			SidebarUtils.initScreenSize(context);
			
			db.execSQL(SideBarSchema.getInsertDefaultSql());
			db.execSQL(HotAreaSchema.insertDefaultSql());
			// The theme is keyed by this app's package name. On a fresh table it gets st_id 1,
			// which matches the theme id 1 that the SideItem insert trigger writes into each
			// IconStyle row.
			db.execSQL(SideThemeSchema.insertThemeSql(context.getPackageName()));

            // default side items, by action id
            db.execSQL(SideItemSchema.insertItemSql(0));
            // Together with the call above, insertion order fixes si_id: action 0 gets id 1 and
            // action 8 gets id 2, up to action 11 with id 8. Each insert also fires the IconStyle
            // trigger.
            db.execSQL(SideItemSchema.insertItemSql(8));
            db.execSQL(SideItemSchema.insertItemSql(9));
            db.execSQL(SideItemSchema.insertItemSql(6));
            db.execSQL(SideItemSchema.insertItemSql(7));
            db.execSQL(SideItemSchema.insertItemSql(10));
            db.execSQL(SideItemSchema.insertItemSql(5));
            db.execSQL(SideItemSchema.insertItemSql(11));

            // Each package gets an enabled row. A repeated package would hit the UNIQUE column,
            // throw, and discard the whole setup.
            String packageList[] = new String[] {"com.nhn.android.band",
                    "com.facebook.katana",
                    "com.facebook.orca",
                    "com.google.android.gm",
                    "com.bsb.hike",
                    "com.kakao.talk",
                    "jp.naver.line.android",
                    "com.skype.rover",
                    "com.snapchat.android",
                    "com.twitter.android",
                    "com.tencent.mm",
                    "com.whatsapp"
            };
            for (int i = 0; i < packageList.length; i++) {
                db.execSQL(NotificationSettingSchema.insertPackageSql(packageList[i]));
            }
			
			Log.d("sidebar", "初始化数据---结束");

			// Reached only when every statement above ran without throwing.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, for example a duplicate blacklist
     * package. Unlike update, this method has no catch of its own.
     */
    public long insert(String dbName, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        return db.insert(dbName, null, values);
    }

    /**
     * Returns the number of rows changed. If the update throws, it returns 0 and logs only the
     * table and the where clause.
     */
    public int update(String table, ContentValues values,
            String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        int result = 0;
        try {
            result = db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            Log.i("data", "Exception when update in " + table
                    + ", " + whereClause);
        }
        return result;
    }

    /**
     * Returns null instead of a cursor when the query throws SQLException or
     * IllegalStateException, so callers, the provider's query among them, must handle null.
     */
    public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(table, columns, selection,
                    selectionArgs, groupBy, having, orderBy);
        } catch (SQLException e) {
            Log.i("data", "SQLException when query in " + table
                    + ", " + selection);
        } catch (IllegalStateException e) {
            Log.i("data", "IllegalStateException when query in " + table
                    + ", " + selection);
        }
        return cursor;
    }

    /**
     * Uses the shared builder so that table can be a join expression, such as the SideBar INNER
     * JOIN SideTheme string from the provider. The lock stops another thread from changing the
     * builder's tables between setTables and the query.
     */
    public Cursor queryWithBuilder(String table, String[] columns,
            String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        synchronized (queryBuilder) {
            queryBuilder.setTables(table);
            try {
                SQLiteDatabase db = getReadableDatabase();
                cursor = queryBuilder.query(db, columns, selection,
                        selectionArgs, null, null, sortOrder);
            } catch (SQLException e) {
                Log.i("data", "SQLException when query in " + table
                        + ", " + selection);
            } catch (IllegalStateException e) {
                Log.i("data", "IllegalStateException when query in " + table
                        + ", " + selection);
            }
        }
        return cursor;
    }
}
