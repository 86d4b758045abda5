/*
 * Mutable holder for a style id, four edge values, a shake value and a visible flag, each read and
 * written through a plain getter and setter.
 */
package com.syrolin.sidebar.data.model;

/**
 * 定义热区所有信息
 */
public class HotArea {
    /**
     * styleId, the edges and shake all start at 0.
     */
    private int styleId;
    private int left;
    private int right;
    private int top;
    private int shake;
    /**
     * Starts false until setVisible runs.
     */
    private boolean visible;
    /**
     * Stays 0 until setBottom is called. No setter here rejects any value.
     */
    private int bottom;

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getShake() {
        return this.shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public int getStyleId() {
        return this.styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getLeft() {
        return this.left;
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
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
