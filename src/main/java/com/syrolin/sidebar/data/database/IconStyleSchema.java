/*
 * Names the icon-style table and builds its create statement. Each row links an item id and a
 * theme id to an icon type and icon. Rows are added by the SideItem insert trigger and removed by
 * the delete triggers on SideItem and SideTheme.
 */
package com.syrolin.sidebar.data.database;

public class IconStyleSchema {
	public static class IconStyleSchemaScheam {
		public static final String TABLE_NAME_ICONSTYLE = "IconStyle";
        public static final String COLUMN_ITEM_ID = "is_item_id";
		public static final String COLUMN_THEME_ID = "is_theme_id";
		public static final String COLUMN_ICON_TYPE = "is_icon_type";
		public static final String COLUMN_ICON = "is_icon";
	}

    /**
     * There is no primary key or UNIQUE constraint, so the same item and theme pair can be stored
     * more than once.
     */
    protected static String createTableSql = "create table IF NOT EXISTS " + IconStyleSchemaScheam.TABLE_NAME_ICONSTYLE + " ("
            + IconStyleSchemaScheam.COLUMN_ITEM_ID + " INTEGER NOT NULL DEFAULT(-1), " 
            + IconStyleSchemaScheam.COLUMN_THEME_ID + " INTEGER NOT NULL DEFAULT(-1), "
            + IconStyleSchemaScheam.COLUMN_ICON_TYPE + " INTEGER NOT NULL DEFAULT(-1), " 
            + IconStyleSchemaScheam.COLUMN_ICON + " TEXT NOT NULL DEFAULT(-1)" + ")";
}
