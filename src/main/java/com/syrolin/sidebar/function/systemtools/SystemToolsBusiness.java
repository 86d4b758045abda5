/*
 * Supplies the system-tools entry of the sidebar. load() fetches item 9 from the data repository,
 * and getMaskView() builds a dock icon from that data whose clicks and layout animation are routed
 * back here. getView() lazily provides the tools panel. Panel button presses and icon clicks both
 * go through the delegate from setDelegate, so it must be set before either happens. release()
 * detaches the icon's listeners, lets the panel finish and clears every field.
 */
package com.syrolin.sidebar.function.systemtools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.function.widget.systemtools.SystemToolsView;
import com.syrolin.sidebar.test.widget.BusinessDelegate;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

/**
 * 提供系统工具.
 * 
 */
public class SystemToolsBusiness implements Business, BusinessDelegate {

	private SystemToolsView toolsView;

	private Context context;

	private LayoutInflater inflater;

	private AppInfo toolsData;

	/**
	 * Package-visible so IconAnimationListener can reach the icon it updates.
	 */
	SidebarDockIconView dockIcon;

	/**
	 * Package-visible so ToolsClickListener can dispatch through it directly.
	 */
	BusinessCallback businessDelegate;

	public SystemToolsBusiness(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void setDelegate(BusinessCallback delegate) {
		this.businessDelegate = delegate;
	}

	@Override
	public View getMaskView() {
		// load() must run before this, because toolsData is dereferenced here. An icon type of 0
		// gets the tools icon name.
		if (toolsData.getIconType() == 0) {
			toolsData.setIcon("sidebar_tools_icon");
		}

		dockIcon = new SidebarDockIconView(context, toolsData);
		dockIcon.setTitle(R.string.sidebar_title_toolbox);
		dockIcon.setOnClickListener(new ToolsClickListener(this));
		dockIcon.setLayoutAnimationStartListener(new IconAnimationListener(this));
		return dockIcon;
	}

	@Override
	public View getView() {
		// Inflated only once and then reused; the panel gets this object as its business delegate.
		if (toolsView == null) {
			toolsView = (SystemToolsView) inflater.inflate(R.layout.sidebar_systemtools_view, null);
			toolsView.setBusinessDelegate(this);
		}
		return toolsView;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public void load() {
		toolsData = (AppInfo) DataRepository.getInstance(context).getItem(9);
	}

	@Override
	public void onButtonClicked() {
		businessDelegate.dispatch(0);
	}

	@Override
	public void onShow() {
		if (toolsView != null) {
			toolsView.updateOrientation();
		}
	}

	@Override
	public void release() {
		if (context != null) {
			context = null;
		}

		if (businessDelegate != null) {
			businessDelegate = null;
		}

		if (inflater != null) {
			inflater = null;
		}

		if (dockIcon != null) {
			dockIcon.setOnClickListener(null);
			dockIcon.setLayoutAnimationStartListener(null);
			dockIcon = null;
		}

		if (toolsView != null) {
			// The panel is told to finish before its reference is dropped.
			toolsView.onFinished();
			toolsView = null;
		}

		if (toolsData != null) {
			toolsData = null;
		}

	}

}
