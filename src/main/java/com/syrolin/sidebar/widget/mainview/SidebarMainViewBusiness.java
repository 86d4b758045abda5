/*
 * Builds and backs the sidebar's main view: load reads the stored item, getView inflates the main
 * view once and gives it that item and this object as delegate, and dock, content and close
 * requests go to the host as dispatch codes 1, 2 and 0. release ends the main view and drops every
 * reference.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.model.SideItem;

public class SidebarMainViewBusiness implements Business, MainViewBusiness {
	private Context context = null;
	private LayoutInflater inflater = null;
	private BusinessCallback host = null;
	private SidebarMainView mainView = null;
	private SideItem info = null;

	public SidebarMainViewBusiness(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void setDelegate(BusinessCallback delegate) {
		host = delegate;

	}

	@Override
	public View getMaskView() {
		return null;
	}

	@Override
	public View getView() {
		if (mainView == null) {
			// load must run first, since the item passed here is the one the right-edge layout
			// writes its bounds into.
			mainView = (SidebarMainView) inflater.inflate(R.layout.sidebar_layout, null);
			mainView.setInfo(info);
			mainView.setBusinessDelegate(this);
		}

		return mainView;
	}

	@Override
	public boolean isBlocking() {
	
		return false;
	}

	@Override
	public void load() {
		DataRepository repository = DataRepository.getInstance(context);
		info = (SideItem) repository.getItem(1);
	}

	public void collapseMainView() {
		if (mainView != null) {
			mainView.exitIfVisible(false);
		}
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public View getContentView() {
		
		// Without a host both child getters return null.
		return host != null ? (View) host
				.dispatch(2) : null;
	}

	@Override
	public View getDockView() {
	
		return host != null ? (View) host
				.dispatch(1) : null;
	}

	@Override
	public void release() {
		if (context != null) {
			context = null;
		}

		if (inflater != null) {
			inflater = null;
		}

		if (mainView != null) {
			mainView.onFinished();
			mainView = null;
		}

		if (host != null) {
			host = null;
		}
	}

	@Override
	public void saveInfo(SideItem info) {
		// Saves the item held here, the same object the main view was given and updates during
		// layout.
		DatabaseManager.getInstance().updateSideBarInfo(this.info);
	}

	@Override
	public void onClose() {

		if (host != null) {
			host.dispatch(0);
		}
	}

}
