/*
 * Describes the side item table, the two triggers that tie its rows to IconStyle, and the insert
 * used to seed default items. Inserting an item adds one IconStyle row with theme id 1, icon type
 * 0 and icon -1. Deleting an item removes every IconStyle row carrying its id. insertItemSql maps
 * an action code to a fixed name and priority, and the database helper calls it for eight actions
 * when the database is created.
 */
package com.syrolin.sidebar.data.database;

public class SideItemSchema {
	public static class SideItemSchemaScheam {
		public static final String TABLE_NAME_SIDERITEM = "SideItem";
        public static final String COLUMN_ITEM_ID = "si_id";
        public static final String COLUMN_ITEM_NAME = "si_name";
        public static final String COLUMN_ITEM_PRIORITY = "si_priority";
        public static final String COLUMN_ITEM_ACTION = "si_action";
        public static final String COLUMN_ITEM_ENABLE = "si_enable";
	}

    /**
     * si_id autoincrements, so ids follow insertion order. The other columns default to -1 when an
     * insert omits them.
     */
    protected static String createTableSql = "create table IF NOT EXISTS " + SideItemSchemaScheam.TABLE_NAME_SIDERITEM + " ("
            + SideItemSchemaScheam.COLUMN_ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " 
            + SideItemSchemaScheam.COLUMN_ITEM_NAME + " TEXT NOT NULL DEFAULT(-1), "
            + SideItemSchemaScheam.COLUMN_ITEM_PRIORITY + " INTEGER NOT NULL DEFAULT(-1), " 
            + SideItemSchemaScheam.COLUMN_ITEM_ACTION+ " INTEGER NOT NULL DEFAULT(-1), " 
            + SideItemSchemaScheam.COLUMN_ITEM_ENABLE+ " INTEGER NOT NULL DEFAULT(-1)" + ")";

    /**
     * Runs before each delete and matches is_item_id against old.si_id. Every icon row for that
     * item goes, across all themes.
     */
    protected static String deleteTriggerSql = "create trigger IF NOT EXISTS fk_iconStyle_siderItem_delete before delete on " + SideItemSchemaScheam.TABLE_NAME_SIDERITEM + " "
            + "FOR EACH ROW begin "
            + "delete from " + IconStyleSchema.IconStyleSchemaScheam.TABLE_NAME_ICONSTYLE + " " 
            + "where " + IconStyleSchema.IconStyleSchemaScheam.COLUMN_ITEM_ID + " = old." + SideItemSchema.SideItemSchemaScheam.COLUMN_ITEM_ID + ";"
            + "end";

    /**
     * Runs after the insert because new.si_id is assigned only then. For example, the first
     * default item gets si_id 1, so the trigger adds (1,1,0,-1) to IconStyle.
     */
    protected static String insertTriggerSql = "create trigger IF NOT EXISTS fk_iconStyle_siderItem_insert after insert on " + SideItemSchemaScheam.TABLE_NAME_SIDERITEM + " "
            + "FOR EACH ROW begin "
            + "insert into " + IconStyleSchema.IconStyleSchemaScheam.TABLE_NAME_ICONSTYLE + " " 
            + "(" 
            + IconStyleSchema.IconStyleSchemaScheam.COLUMN_ITEM_ID + ", "
            + IconStyleSchema.IconStyleSchemaScheam.COLUMN_THEME_ID + ", "
            + IconStyleSchema.IconStyleSchemaScheam.COLUMN_ICON_TYPE + ", "
            + IconStyleSchema.IconStyleSchemaScheam.COLUMN_ICON 
            + ")"
            + " values (new." + SideItemSchema.SideItemSchemaScheam.COLUMN_ITEM_ID + ",1,0,-1);"
            + "end";

    /**
     * Maps an action to a name and priority: 0 Free theme 0, 8 Clean 1, 9 Tools 2, 7 Recent 3, 6
     * Notification 4, 10 LockScreen 5, 11 Reboot 6 and 5 Setting 7. Any other action gives an
     * empty name and priority -1 but still produces an enabled insert.
     */
    protected static String insertItemSql(int action) {
        String name = "";
        int priority = -1;
        switch (action) {
            case 0:
                name = "Free theme";
                priority = 0;
                break;
            case 5:
                name = "Setting";
                priority = 7;
                break;
            case 6:
                name = "Notification";
                priority = 4;
                break;
            case 7:
                name = "Recent";
                priority = 3;
                break;
            case 8:
                name = "Clean";
                priority = 1;
                break;
            case 9:
                name = "Tools";
                priority = 2;
                break;
            case 10:
                name = "LockScreen";
                priority = 5;
                break;
            case 11:
                name = "Reboot";
                priority = 6;
                break;
            default:
                break;

        }
        // The action is stored as given and enable is always 1, so insertItemSql(8) yields VALUES
        // ('Clean',1,8,1).
        return "INSERT INTO " + SideItemSchemaScheam.TABLE_NAME_SIDERITEM + " ("
                + SideItemSchemaScheam.COLUMN_ITEM_NAME + ", "
                + SideItemSchemaScheam.COLUMN_ITEM_PRIORITY + ", "
                + SideItemSchemaScheam.COLUMN_ITEM_ACTION + ", "
                + SideItemSchemaScheam.COLUMN_ITEM_ENABLE + ")"
                + " VALUES ('" + name + "'," + priority + "," + action + ",1)";
    }

}
