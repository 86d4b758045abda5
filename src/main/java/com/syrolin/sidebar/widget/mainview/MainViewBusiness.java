package com.syrolin.sidebar.widget.mainview;

import android.view.View;

import com.syrolin.sidebar.data.model.SideItem;

/**
 * What SidebarMainView needs from its delegate: its child views, close handling and saving.
 */
public abstract interface MainViewBusiness {
	
	public abstract View getContentView ();

	public abstract View getDockView();

	public abstract void onClose(); 

	public abstract void saveInfo(SideItem info);

}
