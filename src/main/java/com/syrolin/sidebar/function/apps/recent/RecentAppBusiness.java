/*
 * Supplies the recent-apps entry of the sidebar: load pulls dock item 7 from the data repository,
 * getMaskView builds the dock icon from it, and getView inflates the content panel once and
 * refreshes it on later calls. The click and animation listeners set up in getMaskView reach back
 * into this object for dockIcon and callback. So load must run before getMaskView, and setDelegate
 * must run before a click is handled. release detaches the listeners, finishes the panel and drops
 * every reference.
 */
package com.syrolin.sidebar.function.apps.recent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.function.widget.apps.recent.RecentAppView;
import com.syrolin.sidebar.test.widget.BusinessDelegate;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class RecentAppBusiness implements Business, BusinessDelegate {

    private Context context = null;
    /**
     * Package-visible so the animation listener can reach it; null until getMaskView runs and
     * again after release.
     */
    SidebarDockIconView dockIcon;
    private LayoutInflater inflater;
    private RecentAppView contentView;
    private AppInfo dockItem = null;
    /**
     * Package-visible for the click listener; null until setDelegate runs.
     */
    BusinessCallback callback;

    public RecentAppBusiness(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void load() {
        // Must run before getMaskView, which dereferences dockItem without a null check.
        dockItem = (AppInfo) DataRepository.getInstance(context).getItem(7);
    }

    @Override
    public void setDelegate(BusinessCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getMaskView() {
        // An item of icon type 0 gets a fixed icon name.
        if (dockItem.getIconType() == 0) {
            dockItem.setIcon("sidebar_recent_icon");
        }
        
        // Each call builds a new icon and new listeners, and the field then points at the newest
        // icon.
        dockIcon = new SidebarDockIconView(context, dockItem);
        dockIcon.setTitle(R.string.sidebar_title_recent_open);

        dockIcon.setOnClickListener(new RecentAppClickListener(this));
        dockIcon.setLayoutAnimationStartListener(new RecentAppAnimationListener(this));

        return dockIcon;
    }

    @Override
    public View getView() {
        if (contentView == null) {
            // Built only on the first call; the panel gets this object as its delegate so it can
            // call back into it.
            contentView = (RecentAppView) inflater.inflate(R.layout.sidebar_recent_app_view, null);
            contentView.setBusinessDelegate(this);
        } else {
            // Later calls return the same panel, so refresh is what brings its contents up to
            // date.
            contentView.refresh();
        }

        return contentView;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onButtonClicked() {
        callback.dispatch(0);
    }

    @Override
    public void release() {
        if (context != null)
            context = null;
        if (inflater != null)
            inflater = null;
        if (contentView != null) {
            // The panel is finished before its reference is dropped, so its own teardown of
            // children still runs.
            contentView.onFinished();
            contentView = null;
        }
        if (dockIcon != null) {
            dockIcon.setOnClickListener(null);
            dockIcon.setLayoutAnimationStartListener(null);
            dockIcon = null;
        }
        if (dockItem != null) {
            dockItem = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}
