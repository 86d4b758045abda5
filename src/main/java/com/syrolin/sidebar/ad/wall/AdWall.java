/*
 * Shows the sidebar_adwall_main layout, with up navigation and the title "About" in the support
 * action bar.
 */
package com.syrolin.sidebar.ad.wall;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.syrolin.sidebar.R;

public class AdWall extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sidebar_adwall_main);
    initActionBar();
  }

  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle("About");
  }

}
