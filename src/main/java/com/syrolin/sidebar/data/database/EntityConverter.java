/*
 * Translates between database rows held as ContentValues and the sidebar model objects, in both
 * directions. EntityConverter picks one inner converter from a type constant when it is built and
 * forwards both calls to it, so callers use it as a plain ValueConverter. Each inner converter
 * owns one table's column names. Reads unbox integer columns, so a missing or null column throws
 * NullPointerException, and writes turn booleans into 1 or 0. Some converters read columns from
 * joined tables, so they must be fed rows from the matching DatabaseManager query.
 */
package com.syrolin.sidebar.data.database;

import android.content.ContentValues;

import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.data.model.SideItem;

public class EntityConverter implements ValueConverter {

    /**
     * These are type codes for the constructor; DatabaseManager also passes SIDEBAR_CONVERTER to
     * listeners as a change code.
     */
    public static final int SIDEBAR_CONVERTER = 1;
    public static final int HOTAREASTYLE_CONVERTER = 2;
    public static final int SIDEITEM_CONVERTER = 3;
    public static final int ICONSTYLE_CONVERTER = 4;
    public static final int THEME_CONVERTER = 5;

    /**
     * Set once by the constructor; it stays null for an unknown type code.
     */
    private ValueConverter converter;

    public EntityConverter(int type) {
        switch (type) {
            case SIDEBAR_CONVERTER:
                converter = new SideBarConverter();
                break;

            case HOTAREASTYLE_CONVERTER:
                converter = new HotAreaStyleConverter();
                break;

            case SIDEITEM_CONVERTER:
                converter = new SideItemConverter();
                break;

            case ICONSTYLE_CONVERTER:
                converter = new IconStyleConverter();
                break;

            case THEME_CONVERTER:
                converter = new SideThemeConverter();
                break;

            // An unknown type leaves converter null, so both forwarding methods then throw
            // NullPointerException.
            default:
                break;
        }
    }

    @Override
    public Object fromContentValues(ContentValues values) {
        return converter.fromContentValues(values);
    }

    @Override
    public ContentValues toContentValues(Object item) {
        return converter.toContentValues(item);
    }

    /**
     * Maps SideTheme columns onto the ItemRecord fields of the same names, st_themepkg onto name
     * and st_text_size onto size. toContentValues must keep the same pairing.
     */
    public class SideThemeConverter implements ValueConverter {

        @Override
        public Object fromContentValues(ContentValues values) {
            ItemRecord item = new ItemRecord();

            int id = values.getAsInteger("st_id");
            String themePackage = values.getAsString("st_themepkg");

            int skinType = values.getAsInteger("st_skin_type");
            String skin = values.getAsString("st_skin");

            int normalHandleType = values.getAsInteger("st_normalhandle_type");
            String normalHandle = values.getAsString("st_normalhandle");

            int pressHandleType = values.getAsInteger("st_presshandle_type");
            String pressHandle = values.getAsString("st_presshandle");

            int textSize = values.getAsInteger("st_text_size");
            String textColor = values.getAsString("st_text_color");

            item.setId(id);
            item.setName(themePackage);

            item.setSkinType(skinType);
            item.setSkin(skin);

            item.setNormalHandleType(normalHandleType);
            item.setNormalHandle(normalHandle);

            item.setPressHandleType(pressHandleType);
            item.setPressHandle(pressHandle);

            item.setSize(textSize);
            item.setTextColor(textColor);

            return item;
        }

        @Override
        public ContentValues toContentValues(Object item) {
            // The cast throws ClassCastException for anything but an ItemRecord.
            ItemRecord info = (ItemRecord) item;
            ContentValues values = new ContentValues();

            // An id of 0 or less leaves st_id out of the values, while a positive id is written as
            // given.
            if (info.getId() > 0) {
                values.put("st_id", info.getId());
            }

            values.put("st_themepkg", info.getName());

            values.put("st_skin_type", info.getSkinType());
            values.put("st_skin", info.getSkin());

            values.put("st_normalhandle_type", info.getNormalHandleType());
            values.put("st_normalhandle", info.getNormalHandle());

            values.put("st_presshandle_type", info.getPressHandleType());
            values.put("st_presshandle", info.getPressHandle());

            values.put("st_text_color", info.getTextColor());
            values.put("st_text_size", info.getSize());

            return values;
        }

    }

    public class IconStyleConverter implements ValueConverter {

        @Override
        public Object fromContentValues(ContentValues values) {
            // Returns null: item rows, with their is_ columns, are read through SideItemConverter
            // from the joined query instead.
            return null;
        }

        @Override
        public ContentValues toContentValues(Object item) {
            // The item's own id names the owning item.
            AppInfo info = (AppInfo) item;
            ContentValues values = new ContentValues();
            // Writes only IconStyle columns, while the item's SideItem columns come from
            // SideItemConverter, so the two converters together cover an item's rows.
            values.put("is_theme_id", info.getThemeId());
            values.put("is_icon_type", info.getIconType());
            values.put("is_icon", info.getIcon());
            values.put("is_item_id", info.getId());

            return values;
        }

    }

    public class SideItemConverter implements ValueConverter {

        @Override
        public Object fromContentValues(ContentValues values) {
            AppInfo info = new AppInfo();

            // Reads si_ columns from SideItem and is_ columns from IconStyle, so the row must come
            // from the joined query in getSideItemInfos.
            int id = values.getAsInteger("si_id");
            // The si_action column holds the icon id, and toContentValues writes getIconId back to
            // si_action.
            int iconId = values.getAsInteger("si_action");

            int iconType = values.getAsInteger("is_icon_type");
            String icon = values
                    .getAsString("is_icon");

            String label = values.getAsString("si_name");
            int priority = values.getAsInteger("si_priority");
            // Any positive si_enable means pinned; toContentValues writes 1 or 0 back.
            boolean pinned = values.getAsInteger("si_enable") > 0;
            int theme = values.getAsInteger("is_theme_id");

            info.setId(id);
            info.setIconId(iconId);
            info.setIconType(iconType);
            info.setIcon(icon);
            info.setLabel(label);
            info.setPriority(priority);
            info.setPinned(pinned);
            info.setThemeId(theme);

            return info;
        }

        @Override
        public ContentValues toContentValues(Object item) {
            AppInfo info = (AppInfo) item;
            ContentValues values = new ContentValues();
            // Writes SideItem columns only; the icon fields and the theme id are left to
            // IconStyleConverter.
            values.put("si_name", info.getLabel());
            values.put("si_priority", info.getPriority());
            values.put("si_action", info.getIconId());
            values.put("si_enable", info.isPinned() ? 1 : 0);
            // As in SideThemeConverter, si_id is omitted when the id is not positive.
            if (info.getId() > 0) {
                values.put("si_id", info.getId());
            }

            return values;
        }

    }

    public class HotAreaStyleConverter implements ValueConverter {

        @Override
        public Object fromContentValues(ContentValues values) {
            HotArea info = new HotArea();

            int id = values.getAsInteger("sb_hotArea_style_id");
            int left = values.getAsInteger("hs_left");
            int right = values.getAsInteger("hs_right");
            int top = values.getAsInteger("hs_top");
            int bottom = values.getAsInteger("hs_bottom");

            // Unlike the > 0 checks elsewhere, any non-zero value counts as visible, so -1 reads
            // as true here while an sb_enable of -1 reads as false; writes store 1 or 0 either
            // way.
            boolean visible = values.getAsInteger("hs_visible") != 0;
            int shake = values
                    .getAsInteger("hs_shake");

            // The style id comes from the joined SideBar row; updateHotAreaStyle takes the row to
            // update from it.
            info.setStyleId(id);
            info.setLeft(left);
            info.setRight(right);
            info.setTop(top);

            info.setBottom(bottom);

            info.setVisible(visible);
            info.setShake(shake);

            return info;
        }

        @Override
        public ContentValues toContentValues(Object item) {
            HotArea info = (HotArea) item;
            ContentValues values = new ContentValues();
            // The style id is not written, since it selects the row instead.
            values.put("hs_left", info.getLeft());
            values.put("hs_right", info.getRight());
            values.put("hs_top", info.getTop());
            values.put("hs_bottom", info.getBottom());
            values.put("hs_visible", info.isVisible() ? 1
                    : 0);
            values.put("hs_shake", info.getShake());

            return values;
        }

    }

    /**
     * sb_sider_style_id is the id of the SideTheme row, so it goes to themeId. Both directions
     * must keep the same pairing.
     */
    public class SideBarConverter implements ValueConverter {

        @Override
        public Object fromContentValues(ContentValues values) {
            SideItem info = new SideItem();

            // All seven SideBar columns are read and toContentValues writes the same seven back,
            // so the object round-trips.
            int left = values.getAsInteger("sb_left");
            int right = values.getAsInteger("sb_right");
            int top = values.getAsInteger("sb_top");
            int bottom = values.getAsInteger("sb_bottom");

            // Any positive sb_enable means enabled.
            boolean enabled = values.getAsInteger("sb_enable") > 0;
            int hotArea = values.getAsInteger("sb_hotArea_style_id");
            int themeId = values.getAsInteger("sb_sider_style_id");

            info.setLeft(left);
            info.setRight(right);
            info.setTop(top);
            info.setBottom(bottom);

            info.setEnabled(enabled);
            info.setHotAreaStyleId(hotArea);
            info.setThemeId(themeId);

            return info;
        }

        @Override
        public ContentValues toContentValues(Object item) {
            // Every column is written, so an update with these values overwrites the whole SideBar
            // row.
            SideItem info = (SideItem) item;
            ContentValues values = new ContentValues();
            values.put("sb_left", info.getLeft());
            values.put("sb_right", info.getRight());
            values.put("sb_top", info.getTop());
            values.put("sb_bottom", info.getBottom());
            values.put("sb_enable", info.isEnabled() ? 1 : 0);
            values.put("sb_hotArea_style_id", info.getHotAreaStyleId());
            values.put("sb_sider_style_id", info.getThemeId());

            return values;
        }
    }

}
