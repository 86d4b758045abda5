/*
 * Describes the side theme table and the two triggers that clean up when a theme is deleted. Also
 * builds the insert that seeds a theme for a given package. Both triggers run before the row goes:
 * SideBar references to the theme become 0, and its IconStyle rows are deleted. The database
 * helper runs the create and trigger statements at creation and seeds one theme for the app's own
 * package.
 */
package com.syrolin.sidebar.data.database;

public class SideThemeSchema {
	public static class SidethemeSchema {
		public static final String TABLE_NAME_SIDETHEME = "SideTheme";
		public static final String COLUMN_NAME_ID = "st_id";
		public static final String COLUMN_NAME_THEME_PACKAGE = "st_themepkg";
		public static final String COLUMN_NAME_SKIN_TYPE = "st_skin_type";
		public static final String COLUMN_NAME_SKIN = "st_skin";
		public static final String COLUMN_NAME_NORMALHANDLE_TYPE = "st_normalhandle_type";
		public static final String COLUMN_NAME_NORMALHANDLE = "st_normalhandle";
		public static final String COLUMN_NAME_PRESSHANDLE_TYPE = "st_presshandle_type";
		public static final String COLUMN_NAME_PRESSHANDLE = "st_presshandle";
		public static final String COLUMN_NAME_SIDER_TEXT_SIZE = "st_text_size";
		public static final String COLUMN_NAME_SIDER_TEXT_COLOR = "st_text_color";
	}

    /**
     * st_id autoincrements, so the seeded theme on a new database gets id 1. The UNIQUE theme
     * package allows one row per package.
     */
    protected static String createTableSql = "create table IF NOT EXISTS " + SidethemeSchema.TABLE_NAME_SIDETHEME + " ("
            + SidethemeSchema.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + SidethemeSchema.COLUMN_NAME_THEME_PACKAGE + " TEXT NOT NULL UNIQUE DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_SKIN_TYPE + " INTEGER NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_SKIN + " TEXT NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_NORMALHANDLE_TYPE + " INTEGER NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_NORMALHANDLE + " TEXT NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_PRESSHANDLE_TYPE + " INTEGER NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_PRESSHANDLE + " TEXT NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_SIDER_TEXT_SIZE + " INTEGER NOT NULL DEFAULT(-1), "
            + SidethemeSchema.COLUMN_NAME_SIDER_TEXT_COLOR + " INTEGER NOT NULL DEFAULT(-1)" + ")";

    /**
     * Sets sb_sider_style_id to 0 wherever it equals the old st_id. Since st_id starts at 1, 0
     * matches no theme, and such rows drop out of the provider's get_sidebar join.
     */
    protected static String deleteSidebarTriggerSql = "create trigger IF NOT EXISTS fk_siderbar_sidertheme_delete before delete on " + SidethemeSchema.TABLE_NAME_SIDETHEME + " " 
                        + "FOR EACH ROW begin "
                        + "update " + "SideBar" + " " 
                        + "set " + "sb_sider_style_id" + " = 0 " 
                        + "where " + "sb_sider_style_id" + " = old." + SidethemeSchema.COLUMN_NAME_ID + ";"
                        + "end";
    /**
     * Deletes the IconStyle rows whose is_theme_id equals the old st_id, so no item keeps icons of
     * a removed theme.
     */
    protected static String deleteIconTriggerSql = "create trigger IF NOT EXISTS fk_iconStyle_siderTheme_delete before delete on " + SidethemeSchema.TABLE_NAME_SIDETHEME + " "
            + "FOR EACH ROW begin "
            + "delete from " + IconStyleSchema.IconStyleSchemaScheam.TABLE_NAME_ICONSTYLE + " " 
            + "where " + IconStyleSchema.IconStyleSchemaScheam.COLUMN_THEME_ID + " = old." + SidethemeSchema.COLUMN_NAME_ID + ";"
            + "end";

    /**
     * Seeds a theme with skin, normal-handle and press-handle types 0 and their values -1, text
     * size 15 and text color -1. The package name goes between single quotes as given.
     */
    protected static String insertThemeSql(String packageName) {
    	return "INSERT INTO " + SidethemeSchema.TABLE_NAME_SIDETHEME + " ("
                + SidethemeSchema.COLUMN_NAME_THEME_PACKAGE + ", "
                + SidethemeSchema.COLUMN_NAME_SKIN_TYPE + ", "
                + SidethemeSchema.COLUMN_NAME_SKIN + ", "
                + SidethemeSchema.COLUMN_NAME_NORMALHANDLE_TYPE + ", "
                + SidethemeSchema.COLUMN_NAME_NORMALHANDLE + ", "
                + SidethemeSchema.COLUMN_NAME_PRESSHANDLE_TYPE + ", "
                + SidethemeSchema.COLUMN_NAME_PRESSHANDLE+ ","
                + SidethemeSchema.COLUMN_NAME_SIDER_TEXT_SIZE + ","
                + SidethemeSchema.COLUMN_NAME_SIDER_TEXT_COLOR + ")"
                + " VALUES ('" + packageName + "',0,-1,0,-1,0,-1,15,-1)";
    }
}
