/*
 * Adds and removes the sidebar's overlay windows through the system WindowManager. The constructor
 * takes the hot area and main views from the ControllerManager's controllers and registers itself
 * as their switcher, so the views call back into setState and updateLayout. The hot area window is
 * added lazily by updateMode(0). hotAreaParams also records that this window is attached, and
 * setState(1) copies its type, flags and format, so mode 0 must have run before state 1. destroy
 * removes whatever is attached and leaves every field null.
 */
package com.syrolin.sidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.widget.contract.SidebarSwitcher;
import com.syrolin.sidebar.widget.hotarea.HotAreaMainView;
import com.syrolin.sidebar.widget.mainview.SidebarMainView;

/**
 * Puts the sidebar's two views on screen as overlay windows: the hot area on the edge, and the
 * full-screen main view while the sidebar is open. Each view switches to the other through
 * setState once it has hidden.
 */
public class SidebarWindowView implements SidebarSwitcher {
    private WindowManager windowManager;
    private HotAreaMainView hotAreaView;
    private SidebarMainView mainView;
    /**
     * Null until the hot area window is added; non-null means that window is attached.
     */
    private WindowManager.LayoutParams hotAreaParams = null;
    /**
     * Tracks whether mainView is attached, so addView and removeView each run once per attach.
     */
    private boolean mainViewAdded = false;

    public SidebarWindowView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ControllerManager manager = ControllerManager.getInstance(context);
        hotAreaView = (HotAreaMainView) manager.getHotAreaController().getView();
        mainView = (SidebarMainView) manager.getSidebarController().getView();
        hotAreaView.setSidebarSwitcher(this);
        mainView.setSidebarSwitcher(this);
    }

    /**
     * Mode 0 shows the hot area window, adding it the first time; mode 2 hides it.
     */
    public void updateMode(int mode) {
        switch (mode) {
            case 0:
                // Adding only on the first call keeps the view from being added twice, which
                // WindowManager refuses with an exception.
                if (hotAreaParams == null) {
                    hotAreaParams = hotAreaView.createLayoutParams(0);
                    windowManager.addView(hotAreaView, hotAreaParams);
                }
                // Runs on every mode 0, including after mode 2 hid the view or the main view
                // closed.
                hotAreaView.prepareAndShow(true);
                break;
            case 2:
                // Mode 2 only hides the view. The window stays attached, so mode 0 shows it again
                // without adding it again; other modes do nothing.
                hotAreaView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateLayout(int type, WindowManager.LayoutParams layoutParams) {
        // Type 0 is the hot area window; params for it before it is added wait for mode 0.
        if (type == 0 && hotAreaParams != null) {
            // The new params replace the stored ones, so a later state 1 copies the updated type
            // and flags.
            hotAreaParams = layoutParams;
            windowManager.updateViewLayout(hotAreaView, hotAreaParams);
        }
    }

    /**
     * State 1 opens the main view in a full-screen window of the hot area's type and flags; state
     * 0 closes that window and shows the hot area again.
     */
    @Override
    public void setState(int state) {
        switch (state) {
            case 1:
                if (!mainViewAdded) {
                    // MATCH_PARENT in both directions covers the whole screen; the type, flags and
                    // pixel format are copied from the hot area's window.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            hotAreaParams.type, hotAreaParams.flags, hotAreaParams.format);
                    windowManager.addView(mainView, params);
                    mainViewAdded = true;
                }
                // Also runs when the view is already attached, so a repeated state 1 only makes it
                // visible again.
                mainView.setVisibleAll(true);
                break;
            case 0:
                if (mainViewAdded) {
                    windowManager.removeView(mainView);
                    mainViewAdded = false;
                }
                // Closing the main view always ends with the hot area shown, adding that window if
                // it was never added.
                updateMode(0);
                break;
            default:
                break;
        }
    }

    /**
     * Removes both windows and drops every reference.
     */
    public void destroy() {
        // Each removal is guarded by its own flag, so removeView is never called for a view that
        // is not attached.
        if (mainViewAdded) {
            windowManager.removeView(mainView);
            mainViewAdded = false;
        }
        if (hotAreaParams != null) {
            windowManager.removeView(hotAreaView);
            hotAreaParams = null;
        }
        // Calling destroy again does nothing, since both guards are now false or null.
        mainView = null;
        hotAreaView = null;
        windowManager = null;
    }
}
