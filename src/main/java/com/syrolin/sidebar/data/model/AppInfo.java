package com.syrolin.sidebar.data.model;

/**
 * Plain holder for an app entry. label and icon stay null until set. The int fields start
 * at 0 and pinned starts false.
 */
public class AppInfo {
    private int iconId;
    private String label;
    private int iconType;
    private String icon;
    /**
     * Priority and theme id are set separately, and nothing here checks their range.
     */
    private int priority;
    private int themeId;
    private boolean pinned;
    private int id;

    public int getIconId() {
        return this.iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconType() {
        return this.iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
