package com.syrolin.sidebar.data.model;

/**
 * Plain holder for an app entry. label and packageName stay null until set. The int fields start
 * at 0 and pinned starts false.
 */
public class AppInfo {
    private int iconId;
    private String label;
    private int position;
    private String packageName;
    /**
     * Width and height are set separately, and nothing here keeps them positive or in proportion.
     */
    private int width;
    private int height;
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

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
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

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
