/*
 * Builds one ad wall row as a LinearLayout. It inflates ad_wall_item_layout into itself at
 * construction and looks up the icon, title and description views once. setData can then be called
 * again and again as the adapter reuses the row: it loads the icon from the item's URL through
 * ImageLoader and sets the title and description, trimmed, or clears them when they are null.
 */
package com.syrolin.sidebar.ad.wall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.ad.wall.model.AdWallItem;
import com.syrolin.sidebar.utils.ImageLoader;

public class AdWallItemLayout extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    private Context context;

    public AdWallItemLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of the row, so the
        // lookups below search this row.
        View v = inflater.inflate(R.layout.ad_wall_item_layout, this);

        iconView = (ImageView) v.findViewById(R.id.wall_item_icon);
        titleView = (TextView) v.findViewById(R.id.wall_item_title);
        descView = (TextView) v.findViewById(R.id.wall_item_des);

    }

    public void setData(AdWallItem item) {

        setIcon(item.getIconUrl());
        // A null title or description clears the text a recycled row still shows. Non-null text
        // is trimmed.
        if (item.getTitle() != null) {
            titleView.setText(item.getTitle().trim());
        } else {
            titleView.setText(null);
        }
        if (item.getDescription() != null) {
            descView.setText(item.getDescription().trim());
        } else {
            descView.setText(null);
        }
        
    }

    private void setIcon(String iconUrl) {

        // Runs on every setData, so a reused row requests the new item's icon in place of the old
        // one.
        ImageLoader.loadImage(context, iconView, iconUrl, R.drawable.ic_image_loadfail, R.drawable.ic_image_loadfail);
    }
}
