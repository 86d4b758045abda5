/*
 * Builds a horizontal card of two centered text cells separated by a 2-pixel divider. Cell sizes
 * come from the screen size minus twice the horizontal activity margin. initViews runs from every
 * constructor and creates the two TextViews once. refreshLayout later removes all children and
 * re-adds those same TextViews with a new divider and portrait sizing. Callers fill each cell
 * through the string or resource-id setters.
 */
package com.syrolin.sidebar.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.utils.DisplayUtils;

public class SidebarItemCardView extends LinearLayout implements OnClickListener {

    private TextView firstView;

    private TextView secondView;

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public SidebarItemCardView(Context context) {
        super(context);
        initViews();
    }

    public SidebarItemCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public SidebarItemCardView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.sidebar_setting_item_single_selector);

        // The cast applies to getDimension's float before the doubling, so the fraction is dropped
        // first: a 16.5px margin gives 16 * 2 = 32.
        int padding = (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;
        int width, height;
        // Portrait halves the getScreenWidth value and uses a 2:1 cell ratio, while any other
        // orientation halves the getScreenHeight value and uses 3:1. For example, 1080px in
        // portrait with 32px padding gives width (1080 - 32) / 2 = 524 and height 262.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (DisplayUtils.getScreenWidth(getContext()) - padding) / 2;
            height = width / 2;

        } else {
            width = (DisplayUtils.getScreenHeight(getContext()) - padding) / 2;
            height = width / 3;
        }

        firstView = new TextView(getContext());
        firstView.setGravity(Gravity.CENTER);
        firstView.setTextColor(getResources().getColor(R.color.sidebar_setting_item_title_color));
        LayoutParams buttonLayoutParams;

        firstView.setBackgroundResource(R.drawable.sidebar_setting_item_single_selector);
        // Both text cells are added with this one LayoutParams object, so they always share the
        // same width and height.
        buttonLayoutParams = new LayoutParams(width, height);

        addView(firstView, buttonLayoutParams);

        View centerLine = new View(getContext());
        centerLine.setBackgroundColor(getResources().getColor(R.color.sidebar_setting_card_bottom_line));
        // The divider is 2 pixels wide and as tall as the cells.
        addView(centerLine, new LayoutParams(2, height));

        secondView = new TextView(getContext());
        secondView.setGravity(Gravity.CENTER);
        secondView.setTextColor(getResources().getColor(R.color.sidebar_setting_item_title_color));
        secondView.setBackgroundResource(R.drawable.sidebar_setting_item_single_selector);

        addView(secondView, buttonLayoutParams);

    }

    public void setFirstViewText(String text) {
        firstView.setText(text);
    }

    public void setSecondViewText(String text) {
        secondView.setText(text);
    }

    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public void setFirstViewText(int stringId) {
        firstView.setText(stringId);
    }

    public void setSecondViewText(int stringId) {
        secondView.setText(stringId);
    }

    @Override
    public void onClick(View view) {
    }

    // Rebuilds the children with the portrait sizing
    public void refreshLayout(boolean isPortrait) {
        // Calls with false do nothing, so the current children and sizes stay. removeAllViews must
        // come first because firstView and secondView are added again, and adding a view that
        // still has a parent throws.
        if (isPortrait) {
            if (getChildCount()>0){
                removeAllViews();
            }
            int padding = (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;
            int width, height;
            width = (DisplayUtils.getScreenWidth(getContext()) - padding) / 2;
            height = width / 2;
            LayoutParams buttonLayoutParams = new LayoutParams(width, height);
            addView(firstView, buttonLayoutParams);

            // A fresh divider is created because the old one was dropped by removeAllViews.
            View centerLine = new View(getContext());
            centerLine.setBackgroundColor(getResources().getColor(R.color.sidebar_setting_card_bottom_line));
            addView(centerLine, new LayoutParams(2, height));
            addView(secondView, buttonLayoutParams);

        }
    }
}
