/*
 * Supplies the main view's dock and content children, handles its close requests and persists the
 * dock's placement.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.View;

import com.syrolin.sidebar.data.model.SideItem;

public interface MainViewBusiness {
	
	View getContentView ();

	View getDockView();

	void onClose(); 

	void saveInfo(SideItem info);

}
