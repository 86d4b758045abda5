/*
 * Declares a FrameLayout that acts as an item click listener with an empty handler, so item clicks
 * do nothing; its only constructor is protected.
 */
package com.syrolin.sidebar.ad.wall.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class AdWallLayout extends FrameLayout implements AdapterView.OnItemClickListener{
    
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    protected AdWallLayout() {
        super(null);
    }
}
