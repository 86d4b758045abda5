/*
 * Names the package blacklist table and its columns, and builds its create statement. The database
 * helper runs that statement once, when the database file is first created.
 */
package com.syrolin.sidebar.data.database;

public class BlackListSchema {
	public static class BlackListSchemaScheam {
		public static final String TABLE_NAME_BLACKLIST = "BlackList";
		public static final String COLUMN_NAME_PACKAGE = "bl_package";
		public static final String COLUMN_NAME_ENABLE = "bl_enable";
	}

    /**
     * Because the package column is UNIQUE, a second insert for the same package is rejected.
     */
    protected static String createTableSql = "create table IF NOT EXISTS " + BlackListSchemaScheam.TABLE_NAME_BLACKLIST + " ("
            + BlackListSchemaScheam.COLUMN_NAME_PACKAGE + " TEXT NOT NULL UNIQUE DEFAULT(-1), "
            + BlackListSchemaScheam.COLUMN_NAME_ENABLE + " INTEGER NOT NULL DEFAULT(0)" + ")";

}
