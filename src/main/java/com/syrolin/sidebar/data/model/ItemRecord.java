/*
 * Mutable holder for a named record with an id, a skin, and normal and pressed handle values each
 * paired with an int type. It also holds a text size and a text color kept as a String.
 */
package com.syrolin.sidebar.data.model;

public class ItemRecord {

    /**
     * id starts at 0, and every String field stays null until it is set.
     */
    private int id;
    private String name;
    /**
     * The int fields accept any int, negative or zero included. No setter in this class
     * validates or normalises its input.
     */
    private int skinType;
    private String skin;
    private int normalHandleType;
    private String normalHandle;
    private int pressHandleType;
    private String pressHandle;
    private int size;
    /**
     * Kept as a String, so any conversion from or to a numeric color happens outside this class.
     */
    private String textColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getNormalHandleType() {
        return normalHandleType;
    }

    public void setNormalHandleType(int normalHandleType) {
        this.normalHandleType = normalHandleType;
    }

    public String getNormalHandle() {
        return normalHandle;
    }

    public void setNormalHandle(String normalHandle) {
        this.normalHandle = normalHandle;
    }

    public int getPressHandleType() {
        return pressHandleType;
    }

    public void setPressHandleType(int pressHandleType) {
        this.pressHandleType = pressHandleType;
    }

    public String getPressHandle() {
        return pressHandle;
    }

    public void setPressHandle(String pressHandle) {
        this.pressHandle = pressHandle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
