/*
 * Settings screen built around repository item 1, the sidebar config. onCreate reads the config's
 * enabled flag, sets the switch from it and starts the sidebar service through SidebarManager when
 * enabled. The switch reports through SidebarSwitchListener to setSidebarEnabled, which writes the
 * flag back and starts the service again when it is turned on. The two other rows report through
 * SettingRowListener to openSetting. getSidebarConfig loads the repository on first use, so any
 * method may be the first to call it.
 */
package com.syrolin.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrolin.sidebar.activity.SettingSidebarData;
import com.syrolin.sidebar.activity.SidebarAboutActivity;
import com.syrolin.sidebar.activity.SidebarAreaLeftSettingActivity;
import com.syrolin.sidebar.activity.SidebarAreaRightSettingActivity;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.setting.SidebarSettingItemToggleView;
import com.syrolin.sidebar.utils.DisplayUtils;
import com.syrolin.sidebar.utils.SidebarUtils;

/**
 * Launcher and settings screen: starts the sidebar, and its switch turns the sidebar off and on.
 */
public class SidebarActivity extends Activity {

    private SidebarSettingItemToggleView sidebarSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_setting_layout);

        boolean enabled = getSidebarConfig().isEnabled();
        sidebarSwitch = (SidebarSettingItemToggleView) findViewById(R.id.sidebar_switch);
        // The switch is set before its listener is attached, so showing the saved state cannot
        // reach setSidebarEnabled through that listener.
        sidebarSwitch.getToggleButton().setChecked(enabled);
        sidebarSwitch.setToggleStateListener(new SidebarSwitchListener(this));
        // The other rows open a screen: they show no toggle.
        for (int rowId : new int[]{R.id.sidebar_hot_area, R.id.sidebar_about}) {
            SidebarSettingItemToggleView row = (SidebarSettingItemToggleView) findViewById(rowId);
            row.getToggleButton().setVisibility(View.GONE);
            // Each row gets its own listener instance, and each listener reports the clicked row's
            // view id.
            row.setOnClickListener(new SettingRowListener(this));
        }
        // Every launch with the sidebar enabled asks the manager to start the service; a disabled
        // config starts nothing.
        if (enabled) {
            startSidebar();
        }
    }

    /**
     * Saves the state on item 1; the manager, listening to the database, closes a running sidebar
     * once it is disabled.
     */
    final void setSidebarEnabled(boolean enabled) {
        SideItem config = getSidebarConfig();
        config.setEnabled(enabled);
        new SettingSidebarData(getApplicationContext()).saveConfig(config);
        // Only turning on acts here; turning off relies on the saved config alone.
        if (enabled) {
            startSidebar();
        }
    }

    /**
     * The hot area row opens the editor for the sidebar's side, the about row the About screen.
     */
    final void openSetting(int rowId) {
        // The About screen is the default, so any id other than the hot area row opens it.
        Class<?> screen = SidebarAboutActivity.class;
        if (rowId == R.id.sidebar_hot_area) {
            // The side is judged from the config and the current screen width, so the editor
            // opened is the one for the edge the hot area is on.
            screen = SidebarUtils.isAreaOnRight(getSidebarConfig(), DisplayUtils.getScreenWidth(this))
                    ? SidebarAreaRightSettingActivity.class : SidebarAreaLeftSettingActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    /**
     * Item 1 of the repository: the same object the manager's loadConfig reads, so a change made
     * here is the one the manager sees.
     */
    private SideItem getSidebarConfig() {
        DataRepository data = DataRepository.getInstance(getApplicationContext());
        // Loads only once; later calls reuse the items already loaded.
        if (!data.isLoaded()) {
            data.load();
        }
        // The cast assumes item 1 holds a SideItem.
        return (SideItem) data.getItem(1);
    }

    private void startSidebar() {
        // The manager keeps the first context it is given, so it gets the application's.
        SidebarManager.getInstance(getApplicationContext()).startSidebarService(this);
    }
}
