/*
 * Names the per-package notification switch table and builds its create statement. Also builds the
 * insert that the database helper uses to seed a fixed list of packages as enabled.
 */
package com.syrolin.sidebar.data.database;

public class NotificationSettingSchema {
	public static class NotiSettingSchema {
		public static final String TABLE_NAME_NOTISETTING = "NotificationSetting";
        public static final String COLUMN_PACKAGE = "ns_package";
        public static final String COLUMN_ENABLE = "ns_enable";
	}

    protected static String createTableSql = "create table IF NOT EXISTS " + NotiSettingSchema.TABLE_NAME_NOTISETTING + " ("
            + NotiSettingSchema.COLUMN_PACKAGE + " TEXT NOT NULL UNIQUE DEFAULT(-1), " 
            + NotiSettingSchema.COLUMN_ENABLE + " INTEGER NOT NULL DEFAULT(1)" + ")";
    
    /**
     * Fills both columns by position: the package name between single quotes, then an enable flag
     * of 1.
     */
    protected static String insertPackageSql(String packageName) {
    	return "INSERT INTO " + NotiSettingSchema.TABLE_NAME_NOTISETTING + " VALUES ('" + packageName + "',1)" ;
    }
}
