/*
 * Supplies the settings entry of the sidebar dock. load() fetches its item from DataRepository by
 * type 5, and getMaskView() builds a SidebarDockIconView from that item, with a click listener and
 * a layout-animation listener attached. The package-private listener and dockIcon fields are
 * shared with SettingClickListener and SettingAnimationListener, which call back into this object.
 * getView() returns null, so the mask view is the only view this business provides. release()
 * detaches both listeners from the icon and drops the references it holds.
 */
package com.syrolin.sidebar.business.impl.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarActivity;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class SettingBusiness implements Business {


    BusinessCallback listener;
    SidebarDockIconView dockIcon;
    private Context context;
    private LayoutInflater inflater;
    private AppInfo sidebarItem;

    public SettingBusiness(Context context){
        this.context=context;
        this.inflater= LayoutInflater.from(context);
    }
    @Override
    public View getView() {
        return null;
    }

    @Override
    public View getMaskView() {
        // load() must run first, because sidebarItem is only assigned there. An item of icon type
        // 0 gets this icon name on every call.
        if(sidebarItem.getIconType()==0){
            sidebarItem.setIcon("sidebar_setting_icon");
        }
        // Each call creates a new icon and replaces dockIcon, so the animation listener always
        // acts on the most recently built icon.
        dockIcon=new SidebarDockIconView(context,sidebarItem);
        dockIcon.setTitle(R.string.sidebar_title_setting);
        dockIcon.setOnClickListener(new SettingClickListener(this));
        dockIcon.setLayoutAnimationStartListener(new SettingAnimationListener(this));
        return dockIcon;
    }

    @Override
    public void setDelegate(BusinessCallback delegate) {
        listener=delegate;
    }

    @Override
    public void load() {
        // DataRepository resolves type 5 to the first loaded item whose icon id is 5, or to null
        // if none matches; getMaskView needs a non-null item.
        sidebarItem=(AppInfo) DataRepository.getInstance(context).getItem(5);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void release() {
        if(context!=null){
            context=null;
        }
        if(inflater!=null){
            inflater=null;
        }
        if(dockIcon!=null){
            // Clearing the listeners removes the icon's references back to this object before the
            // icon itself is dropped.
            dockIcon.setOnClickListener(null);
            dockIcon.setLayoutAnimationStartListener(null);
            dockIcon=null;
        }
        if(listener!=null){
            listener=null;
        }
    }
    final void openSettings(){
        Intent intent=new Intent(context, SidebarActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not
        // an Activity, so the launch works whatever Context was passed to the constructor.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
