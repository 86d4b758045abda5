/*
 * Describes the hot-area style table: its column names, its create statement, a trigger that
 * clears SideBar references when a style row is deleted, and the insert for one default row. The
 * database helper runs createTableSql and deleteTriggerSql while building a new database. It then
 * calls SidebarUtils.initScreenSize and only after that runs insertDefaultSql, whose values come
 * from SidebarUtils.
 */
package com.syrolin.sidebar.data.database;

import com.syrolin.sidebar.utils.SidebarUtils;

public class HotAreaSchema {
	public static class HotAreaSchemaSchema {
		public static final String TABLE_NAME_HOTAREA = "HotAreaStyle";
		public static final String COLUMN_HS_ID = "hs_id";
		public static final String COLUMN_HS_LEFT = "hs_left";
		public static final String COLUMN_HS_RIGHT = "hs_right";
		public static final String COLUMN_HS_TOP = "hs_top";
		public static final String COLUMN_HS_BOTTOM = "hs_bottom";
		public static final String COLUMN_HS_VISIBLE = "hs_visible";
		public static final String COLUMN_HS_SHAKE = "hs_shake";
	}

    /**
     * hs_id autoincrements, so on a new database the default row from insertDefaultSql gets id 1.
     * When an insert omits them, the four edges default to -1, visible defaults to 1 and shake
     * defaults to 0.
     */
    protected static String createTableSql = "create table IF NOT EXISTS " + HotAreaSchemaSchema.TABLE_NAME_HOTAREA + " ("
            + HotAreaSchemaSchema.COLUMN_HS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " 
            + HotAreaSchemaSchema.COLUMN_HS_LEFT + " INTEGER NOT NULL DEFAULT(-1), " 
            + HotAreaSchemaSchema.COLUMN_HS_RIGHT + " INTEGER NOT NULL DEFAULT(-1), " 
            + HotAreaSchemaSchema.COLUMN_HS_TOP + " INTEGER NOT NULL DEFAULT(-1), " 
            + HotAreaSchemaSchema.COLUMN_HS_BOTTOM + " INTEGER NOT NULL DEFAULT(-1), " 
            + HotAreaSchemaSchema.COLUMN_HS_VISIBLE + " INTEGER NOT NULL DEFAULT(1), " 
            + HotAreaSchemaSchema.COLUMN_HS_SHAKE + " INTEGER NOT NULL DEFAULT(0)" + ")";

    /**
     * Before each hot-area row is deleted, any SideBar row whose sb_hotArea_style_id equals that
     * row's hs_id is set to 0. Such a SideBar row then matches no style in the provider's hot-area
     * join.
     */
    protected static String deleteTriggerSql = "create trigger IF NOT EXISTS fk_siderbar_hotareastyle_delete before delete on " + HotAreaSchemaSchema.TABLE_NAME_HOTAREA + " " 
                        + "FOR EACH ROW begin "
                        + "update " + "SideBar" + " " 
                        + "set " + "sb_hotArea_style_id" + " = 0 " 
                        + "where " + "sb_hotArea_style_id" + " = old." + HotAreaSchema.HotAreaSchemaSchema.COLUMN_HS_ID + ";"
                        + "end";

    /**
     * Builds the default row: left 0, right from getGridSpacing, top from getTopOffset, bottom
     * from getBottomOffset, visible 1 and shake 1. Shake is therefore 1 here, not the column
     * default of 0. The values are concatenated as plain numbers, so a spacing of 12 yields VALUES
     * (0,12,…).
     */
    protected static String insertDefaultSql() {
    	return "INSERT INTO " + HotAreaSchemaSchema.TABLE_NAME_HOTAREA + " ("
                + HotAreaSchemaSchema.COLUMN_HS_LEFT + ", "
                + HotAreaSchemaSchema.COLUMN_HS_RIGHT + ", "
                + HotAreaSchemaSchema.COLUMN_HS_TOP + ", "
                + HotAreaSchemaSchema.COLUMN_HS_BOTTOM + ", "
                + HotAreaSchemaSchema.COLUMN_HS_VISIBLE + ", "
                + HotAreaSchemaSchema.COLUMN_HS_SHAKE + ") VALUES (" 
                + "0," + SidebarUtils.getGridSpacing() + "," + SidebarUtils.getTopOffset() + ","
                + SidebarUtils.getBottomOffset() + "," + "1,1)";
    }
}
