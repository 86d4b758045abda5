/*
 * Holds the sidebar's content view, which getView builds once and hands this object to. addChild
 * and setChildLocation pass to that view once it exists, and dismissChildren asks it to dismiss
 * its children. refresh is forwarded to the delegate as message 10 with true.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.widget.mainview.RefreshCallback;
import com.syrolin.sidebar.widget.mainview.SidebarContentView;

/**
 * SidebarContentView view business
 */
public class SidebarContentViewBusiness implements Business, RefreshCallback {

	private Context context = null;
	private LayoutInflater inflater = null;
	private BusinessCallback delegate = null;
	private SidebarContentView contentView = null;

	public SidebarContentViewBusiness(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void setDelegate(BusinessCallback delegator) {
		delegate = delegator;
	}

	@Override
	public View getMaskView() {
		return null;
	}

	@Override
	public View getView() {
		if(contentView == null) {
			contentView = (SidebarContentView)inflater.inflate(R.layout.sidebar_contentview_layout, null);
			contentView.setBusinessDelegate(this);
		}
		return contentView;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public void load() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void release() {
		if(context != null) {
			context = null;
		}
		if(inflater != null) {
			inflater = null;
		}
		if(delegate != null) {
			delegate = null;
		}
		if(contentView != null) {
			contentView.onFinished();
			contentView = null;
		}
	}

	/**
	 * Silently ignored before getView or after release, since both leave contentView null.
	 */
	public void addChild(View child) {
		if(contentView != null) {
			contentView.addView(child);
		}
	}

	public void setChildLocation(int[] location) {
		if(contentView != null) {
			contentView.setChildLocation(location);
		}
	}

	/**
	 * If args[0] is a Boolean it sets refresh, which otherwise defaults to true. For example,
	 * dismissChildren(false) gives refresh true and dismissChildren(false, false) gives refresh
	 * false. getView must have run first, because contentView is used unchecked.
	 */
	public boolean dismissChildren(boolean animate, Object... args) {
		boolean refresh = true;
		if(args != null && args.length >= 1) {
			if (args[0] instanceof Boolean) {
				refresh = (boolean) args[0];
			}
		}
		// Returns whatever the content view reports for the dismissal.
		return contentView.dismissChildren(animate, refresh);
	}

	@Override
	public void refresh() {
		// Without a delegate, as before setDelegate or after release, the refresh request is
		// dropped.
		if(delegate != null) {
			delegate.dispatch(10, true);
		}
	}
}
