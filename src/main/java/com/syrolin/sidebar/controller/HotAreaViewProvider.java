/*
 * Declares what a hot-area view source offers: its view and a message hook.
 */
package com.syrolin.sidebar.controller;

import android.view.View;

/**
 * HotArea视图提供者接口
 */
public interface HotAreaViewProvider {

    /**
     * 获得View
     */
    public View getView();

    public void onMessage(int messageId);

}
