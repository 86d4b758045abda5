/*
 * Plain holder of eight floats, two groups of four for the left and the right hot area. The
 * setters and getters neither check nor convert, so a value stays in whatever unit the caller
 * writes. Every field is 0 until it is set.
 */
package com.syrolin.sidebar.activity;

/**
 * The hot area as fractions of the screen, one set for the left edge and one for the right:
 * x, y, width and height. SidebarAreaStore loads and saves it; the editors fill it while dragging.
 */
public class AreaInfo {
    /**
     * Left-edge group, read and written only through the accessors below.
     */
    private float leftX;
    private float leftY;
    private float leftWidth;
    private float leftHeight;
    /**
     * Right-edge group, kept separate from the left one, so editing one side leaves the other
     * side's values as they were.
     */
    private float rightX;
    private float rightY;
    private float rightWidth;
    private float rightHeight;

    public float getLeftX() {
        return leftX;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public float getLeftY() {
        return leftY;
    }

    public void setLeftY(float leftY) {
        this.leftY = leftY;
    }

    public float getLeftWidth() {
        return leftWidth;
    }

    public void setLeftWidth(float leftWidth) {
        this.leftWidth = leftWidth;
    }

    public float getLeftHeight() {
        return leftHeight;
    }

    public void setLeftHeight(float leftHeight) {
        this.leftHeight = leftHeight;
    }

    public float getRightX() {
        return rightX;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    public float getRightY() {
        return rightY;
    }

    public void setRightY(float rightY) {
        this.rightY = rightY;
    }

    public float getRightWidth() {
        return rightWidth;
    }

    public void setRightWidth(float rightWidth) {
        this.rightWidth = rightWidth;
    }

    public float getRightHeight() {
        return rightHeight;
    }

    public void setRightHeight(float rightHeight) {
        this.rightHeight = rightHeight;
    }
}
