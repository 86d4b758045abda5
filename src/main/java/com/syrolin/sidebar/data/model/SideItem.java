/*
 * Mutable holder for four edge values, an enabled flag, a hot-area style id and a theme id, with
 * plain getters and setters.
 */
package com.syrolin.sidebar.data.model;

public class SideItem {
    /**
     * The edges start at 0, and no setter checks that left is below right or top below bottom.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;
    /**
     * Starts false, and hotAreaStyleId and themeId start at 0, until their setters run.
     */
    private boolean enabled;

    private int hotAreaStyleId;
    private int themeId;

    public int getLeft() {
        return this.left;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setHotAreaStyleId(int hotAreaStyleId) {
        this.hotAreaStyleId = hotAreaStyleId;
    }

    public int getHotAreaStyleId() {
        return this.hotAreaStyleId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return this.themeId;
    }
}
