/*
 * Builds and coordinates the sidebar's views through a BusinessFactory that receives this
 * controller as its BusinessCallback, so businesses send their messages back through dispatch.
 * getView() returns the main view of business 4. In dispatch, several message ids place a
 * business's view into the content area held by business 2. Message 9 clears that area, 10 toggles
 * the dock background of business 1, 0 collapses the main view, and 1, 2 and 3 return views.
 * onMessage refreshes businesses after data changes, and release() frees the factory.
 */
package com.syrolin.sidebar.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.business.impl.BusinessFactory;
import com.syrolin.sidebar.business.impl.SidebarContentViewBusiness;
import com.syrolin.sidebar.business.impl.SidebarDockViewBusiness;
import com.syrolin.sidebar.widget.mainview.SidebarMainViewBusiness;

public class SidebarController implements BusinessCallback, SidebarViewProvider {

    private BusinessFactory businessFactory;

    public SidebarController(Context context){
        businessFactory=new BusinessFactory(context,this);
    }


    @Override
    public View getView() {
        return businessFactory.getBusiness(4).getView();
    }

    @Override
    public Object dispatch(int mid, Object... params) {
        View view;
        // Messages 4 to 8, 11 and 12 share one pattern, mapping to the business whose view is
        // shown as follows: 4 to 0, 5 to 7, 6 to 8, 7 to 9, 8 to 6, 11 to 11 and 12 to 10. In each
        // case params[0] must be the int[] location for the child.
        switch (mid) {
            // 将对应业务的视图放入内容区
            case 4:
                int[] position=(int[])params[0];
                // The view is fetched and the location stored before dismissChildren runs, so both
                // happen even when the call only closes an open child and nothing is added.
                view=businessFactory.getBusiness(0).getView();
                SidebarContentViewBusiness business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                // The view is added only when dismissChildren(false) returns false.
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 5:
                position=(int[])params[0];
                view=businessFactory.getBusiness(7).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 6:
                position=(int[])params[0];
                view=businessFactory.getBusiness(8).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 7:
                position=(int[])params[0];
                view=businessFactory.getBusiness(9).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 8:
                position=(int[])params[0];
                view=businessFactory.getBusiness(6).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 9:
                // Defaults are animate false and refresh true. Missing or non-Boolean params keep
                // these defaults.
                boolean animate=false;
                boolean refresh=true;
                if(null!=params && params.length>=1){
                    Object first=params[0];
                    if(first instanceof Boolean){
                        animate=(Boolean)first;
                    }
                    if(params.length>=2){
                        Object second=params[1];
                        if(second instanceof Boolean){
                            refresh=(Boolean)second;
                        }
                    }
                }
                // The two-argument dismissChildren gets both flags. For example, dispatch(9, true)
                // animates and keeps refresh true, while dispatch(9, "x") falls back to false and
                // true.
                business = (SidebarContentViewBusiness) businessFactory.getBusiness(2);
                business.dismissChildren(animate, refresh);
                break;
            case 11:
                position=(int[])params[0];
                view=businessFactory.getBusiness(11).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 12:
                position=(int[])params[0];
                view=businessFactory.getBusiness(10).getView();
                business=(SidebarContentViewBusiness)businessFactory.getBusiness(2);
                business.setChildLocation(position);
                if(!business.dismissChildren(false)){
                    business.addChild(view);
                }
                break;
            case 0:
                ((SidebarMainViewBusiness)businessFactory.getBusiness(4)).collapseMainView();
                break;
            case 1:
                // Messages 1 and 2 return the business's own view instead of the null at the end.
                return businessFactory.getBusiness(1).getView();
            case 2:
                return businessFactory.getBusiness(2).getView();
            case 10:
                SidebarDockViewBusiness dockBG=(SidebarDockViewBusiness)businessFactory.getBusiness(1);
                // Null params or a null first element mean hidden; otherwise params[0] must be a
                // Boolean.
                boolean show=params != null && params[0] != null ? (Boolean)params[0] : false;
                dockBG.setDockVisible(show);
                break;
            // 按业务id获取遮罩视图
            case 3:
                // The business id is taken from params[0] as an Integer and defaults to 0 when
                // params is null or empty; for example, dispatch(3, 5) yields the mask view of
                // business 5.
                int flag=params != null&&params.length>0 ? ((Integer) params[0]) : 0;
                Business b=businessFactory.getBusiness(flag);
                // Returns null when the factory has no business for the id or when that business
                // reports isBlocking() true; SettingBusiness reports false and so yields its dock
                // icon.
                return null!=b&&!b.isBlocking() ? b.getMaskView() : null;
        }
        return null;
    }

    public void release(){
        // The null check allows release() to be called more than once; the other methods use the
        // factory without such a check.
        if(null!=businessFactory){
            businessFactory.release();
            businessFactory=null;
        }
    }

    @Override
    public void onMessage(int mid) {
        Log.d("zyz", "监听到数据库发生变化，需要刷新sidebar，messageId = " + mid);
        // Messages 3 and 6 refresh businesses 4 and 9 through onShow(), message 5 refreshes
        // business 6, and any other id is only logged.
        switch(mid) {
            case 3:
            case 6:
                businessFactory.getBusiness(4).onShow();
                businessFactory.getBusiness(9).onShow();
                break;
            case 5:
                businessFactory.getBusiness(6).onShow();
                break;
        }
    }
}
