/*
 * Immutable holder filled wholly by the constructor. The getters return the strings as given, so
 * any of them is null if the caller passed null.
 */
package com.syrolin.sidebar.ad.wall.model;

/**
 * One ad on the ad wall: its icon URL, title and description, as AdWallItemLayout shows them.
 */
public class AdWallItem {
    private String iconUrl;
    private String title;
    private String description;

    public AdWallItem(String iconUrl, String title, String description) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
