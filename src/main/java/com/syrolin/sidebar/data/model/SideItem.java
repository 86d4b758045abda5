package com.syrolin.sidebar.data.model;

/**
 * Plain holder for one sidebar entry. Setters take any int, including negatives, with no range
 * check.
 */
public class SideItem {
    private int id;
    private int priority;
    private int action;
    private int themeId;
    /**
     * Starts false, and group and flags start at 0, until their setters run.
     */
    private boolean enabled;

    private int group;
    private int flags;

    public int getId() {
        return this.id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getThemeId() {
        return this.themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return this.group;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return this.flags;
    }
}
