/*
 * Provides the theme entry for the sidebar: a dock icon view as the mask and a ThemeView, inflated
 * once, as the content. Both report user actions to the sidebar through the BusinessCallback.
 * Callers must run load and setDelegate before getMaskView, icon clicks or the ThemeView button,
 * because these read themeData and sidebarDelegate without null checks. release drops all
 * references and finishes the ThemeView.
 */
package com.syrolin.sidebar.test.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class ThemeViewBusiness implements Business, BusinessDelegate {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so IconClickListener can dispatch through it.
     */
    BusinessCallback sidebarDelegate;
    private AppInfo themeData;
    /**
     * Package-private so IconAnimationStartListener can update its state; only getMaskView creates
     * it.
     */
    SidebarDockIconView dockIconView;
    private ThemeView themeView;

    public ThemeViewBusiness(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void load() {
        // Takes the first repository item, which must be an AppInfo or the cast throws
        // ClassCastException.
        themeData = (AppInfo) DataRepository.getInstance(context).getItem(0);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setDelegate(BusinessCallback delegate) {
        this.sidebarDelegate = delegate;
    }

    @Override
    public View getMaskView() {
        // Only an item of icon type 0 has its icon name replaced.
        if (themeData.getIconType() == 0)
            themeData.setIcon("sidebar_themes_icon");
        this.dockIconView = new SidebarDockIconView(context, themeData);
        this.dockIconView.setTitle(R.string.sidebar_title_free_themes);
        this.dockIconView.setOnClickListener(new IconClickListener(this));
        this.dockIconView.setLayoutAnimationStartListener(new IconAnimationStartListener(this));
        return this.dockIconView;
    }

    @Override
    public View getView() {
        if (this.themeView == null) {
            // Inflated without a parent and cached, so later calls return the same instance until
            // release.
            themeView = (ThemeView) inflater.inflate(R.layout.sidebar_child_view, null);
            themeView.setBusinessDelegate(this);
        }
        return this.themeView;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void onButtonClicked() {
        // Runs when ThemeView's button is clicked, and throws a NullPointerException if
        // setDelegate was never called.
        sidebarDelegate.dispatch(0);
    }


    @Override
    public void release() {
        if (context != null) {
            context = null;
        }
        if (sidebarDelegate != null) {
            sidebarDelegate = null;
        }
        if (inflater != null) {
            inflater = null;
        }
        if (dockIconView != null) {
            // The listeners are cleared before the icon is dropped, so the icon no longer refers
            // back to this object.
            dockIconView.setOnClickListener(null);
            dockIconView.setLayoutAnimationStartListener(null);
            dockIconView = null;
        }
        if (themeView != null) {
            themeView.onFinished();
            themeView = null;
        }
        if (themeData != null) {
            themeData = null;
        }
    }
}
