/*
 * Builds the dock strip. load reads a list of apps. The first getView inflates the dock, asks the
 * delegate for a view for each pinned app and adds those views in list order. The dock view
 * reports dismissals back through this object, which forwards them to the delegate. setDockVisible
 * passes its flag to the dock's deselectAll.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.widget.mainview.SidebarDockView;
import com.syrolin.sidebar.widget.mainview.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * SidebarDockView view business
 */
public class SidebarDockViewBusiness implements Business, VisibilityListener {

	private Context context = null;
    /**
     * Null until load; release sets it back to null.
     */
    private List<AppInfo> dockItems;
	private LayoutInflater inflater = null;
	private BusinessCallback delegate = null;
	private SidebarDockView dockView = null;

	public SidebarDockViewBusiness(Context context) {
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
		if(dockView == null) {
			dockView = (SidebarDockView) inflater.inflate(R.layout.sidebar_dockview_layout, null);
			dockView.setBusinessDelegate(this);

            ArrayList<View> views = new ArrayList<View>();
            // Unpinned apps and null replies are skipped. For apps A pinned, B unpinned and C
            // pinned with no view returned, only A's view is added.
            if(dockItems != null) {
                for(AppInfo app : this.dockItems) {
                    if(app.isPinned()) {
                        // Sends message 3 with the app's icon id. The delegate is used without a
                        // null check, so setDelegate must run before getView whenever a pinned app
                        // exists, as the factory's order ensures.
                        View v = (View)this.delegate.dispatch(3, app.getIconId());
                        if(v!=null) {
                            views.add(v);
                        }
                    }
                }
            }
            for(View v : views) {
                // Each view is added at its wrapped size and centered horizontally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                dockView.addView(v, params);
            }
		}
		return dockView;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public void load() {
        this.dockItems = (List<AppInfo>) DataRepository.getInstance(context).getItem(14);
	}

	@Override
	public void onShow() {

	}

	public void setDockVisible(boolean visible) {
		// No-op before getView or after release.
		if(dockView != null) {
			dockView.deselectAll(visible);
		}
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
		if(dockView != null) {
			dockView.onFinished();
			dockView = null;
		}
        if(dockItems != null) {
            dockItems = null;
        }
	}

	/**
	 * A dismissal from the view is forwarded as message 9 with its animate flag. It is dropped
	 * when no delegate is set.
	 */
	@Override
	public void dismissContent(boolean animate) {
		if(delegate != null) {
			delegate.dispatch(9, animate);
		}
	}
}
