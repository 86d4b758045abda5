package com.syrolin.sidebar;

/**
 * Attribute sets of the app's own views, read by index; the indexes follow
 * res/values/attrs.xml.
 */
public final class SidebarStyles {

    public static final class Styleable {
        public static final int[] SidebarSettingItemView = R.styleable.SidebarSettingItemView;
    }
}
