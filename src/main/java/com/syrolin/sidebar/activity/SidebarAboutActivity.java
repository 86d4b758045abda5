/*
 * Shows a fixed about screen with an action-bar title and an up arrow. Its three rows are
 * toggle-style setting views that are disabled at creation, and the up arrow simply finishes the
 * activity.
 */
package com.syrolin.sidebar.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.setting.SidebarSettingItemToggleView;

/**
 * 关于
 */
public class SidebarAboutActivity extends AppCompatActivity {

    private SidebarSettingItemToggleView aboutTitle;
    private SidebarSettingItemToggleView aboutAuthor;
    private SidebarSettingItemToggleView aboutEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_about);
        initViews();
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        // The up arrow set here comes back to onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("About");
        aboutTitle = (SidebarSettingItemToggleView) findViewById(R.id.about_title);
        aboutTitle.setEnabled(false);
        aboutAuthor = (SidebarSettingItemToggleView) findViewById(R.id.about_author);
        aboutAuthor.setEnabled(false);
        aboutEmail = (SidebarSettingItemToggleView) findViewById(R.id.about_email);
        aboutEmail.setEnabled(false);
    }

    /**
     * 响应actionBar的事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ret starts as true, so the home case reports the item as handled; every other item
        // returns the superclass result.
        boolean ret = true;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }


}
