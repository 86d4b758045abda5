/*
 * A PopupWindow that keeps the TextView with id popup_title from its content view, so callers can
 * set its text. Built from a Context alone it has no title view: setTitleText then does nothing
 * and getTitleView returns null.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrolin.sidebar.R;

public class DockViewPopupWindow extends PopupWindow{
	
	private TextView titleView = null;

	public DockViewPopupWindow(Context context) {
		super(context);
	}
	
	public DockViewPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		titleView = (TextView)contentView.findViewById(R.id.popup_title);
	}
	
	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public TextView getTitleView() {
		return titleView;
	}
}
