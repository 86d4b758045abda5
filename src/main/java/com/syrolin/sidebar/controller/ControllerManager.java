package com.syrolin.sidebar.controller;

import android.content.Context;

/**
 * Holds one process-wide pair of controllers, a SidebarController and a HotAreaController, both
 * built with the Context from the first getInstance call; later calls ignore their Context.
 * release() tears down both controllers and clears the singleton, so the next getInstance builds
 * fresh ones. After release(), the getters on the old object return null.
 */
public class ControllerManager {

    /**
     * ControllerManager实例, 单例模式
     */
    private static ControllerManager instance;

    /**
     * 管理SidebarController
     */
    private SidebarController mainController;

    /**
     * 管理HotAreaController
     */
    private HotAreaController hotAreaController;

    /**
     * 构造函数
     * 在此初始化SidebarController以及HotAreaController
     */
    private ControllerManager(Context context) {
        mainController = new SidebarController(context);
        hotAreaController = new HotAreaController(context);
    }

    /**
     * 获取ControllerManager实例
     * @return instance
     */
    public static synchronized ControllerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ControllerManager(context);
        }

        return instance;
    }

    public SidebarController getSidebarController() {
        return mainController;
    }

    public HotAreaController getHotAreaController() {
        return hotAreaController;
    }

    public void release() {
        if (mainController != null) {
            mainController.release();
            mainController = null;
        }

        if (hotAreaController != null) {
            // HotAreaController has no release(); its onFinished() releases and drops its
            // BusinessFactory instead.
            hotAreaController.onFinished();
            hotAreaController = null;
        }

        instance = null;
    }
}
