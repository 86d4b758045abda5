/*
 * Holds the SQL that creates the SideBar table and seeds its first row.
 */
package com.syrolin.sidebar.data.database;

public class SideBarSchema {

    /**
     * Every column is NOT NULL with a default, so the converters' unboxing meets no null here.
     */
    protected static String createSideBarTableSql = "create table IF NOT EXISTS SideBar ("
            + "sb_left INTEGER NOT NULL DEFAULT(-1), "
            + "sb_right INTEGER NOT NULL DEFAULT(-1), "
            + "sb_top INTEGER NOT NULL DEFAULT(-1), "
            + "sb_bottom INTEGER NOT NULL DEFAULT(-1), "
            + "sb_enable INTEGER NOT NULL DEFAULT(1), "
            + "sb_hotArea_style_id INTEGER NOT NULL DEFAULT(0), "
            + "sb_sider_style_id INTEGER NOT NULL DEFAULT(0))";

    /**
     * The INSERT names no columns, so its values fill the columns in declared order.
     */
    protected static String getInsertDefaultSql() {
        // sidebarstyle,hotAreastyle表 默认初始化值都为1
        return "INSERT INTO SideBar"
                + " VALUES (0,100,-1,-1,1,1,1)";
    }

}
