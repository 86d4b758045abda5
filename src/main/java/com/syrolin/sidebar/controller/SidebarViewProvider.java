/*
 * Declares what a sidebar view source offers: its view and a message hook.
 */
package com.syrolin.sidebar.controller;

import android.view.View;

/**
 * Sidebar视图提供者接口
 */
public interface SidebarViewProvider {

    /**
     * 获取View
     */
    public View getView();

    public void onMessage(int mid);
}
