/*
 * Creates businesses by integer id and keeps one instance per id in a SparseArray, so repeated
 * requests share the same object. A new business gets the factory's callback through setDelegate
 * and then load before it is cached and returned. release tears down every cached business and
 * drops the factory's references.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.util.SparseArray;

import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.business.impl.setting.SettingBusiness;
import com.syrolin.sidebar.function.apps.clean.CleanBusiness;
import com.syrolin.sidebar.function.apps.recent.RecentAppBusiness;
import com.syrolin.sidebar.function.lockscreen.LockScreenBusiness;
import com.syrolin.sidebar.function.notification.main.NotificationBusiness;
import com.syrolin.sidebar.function.reboot.RebootBusiness;
import com.syrolin.sidebar.function.systemtools.SystemToolsBusiness;
import com.syrolin.sidebar.test.widget.ThemeViewBusiness;
import com.syrolin.sidebar.widget.mainview.SidebarMainViewBusiness;

/**
 * business factory
 */
public class BusinessFactory {

    private Context context = null;
    /**
     * Maps each id to the single instance made for it; release sets it to null.
     */
    private SparseArray<Business> businesses = null;
    private BusinessCallback delegate = null;

    public BusinessFactory(Context context, BusinessCallback delegate) {
        this.context = context;
        this.businesses = new SparseArray<Business>();
        this.delegate = delegate;
    }

    /**
     * For example, the first getBusiness(5) builds a SettingBusiness, sets its delegate, loads it
     * and stores it under 5. A second getBusiness(5) finds it in the array and returns it without
     * calling load again.
     */
    public Business getBusiness(int actionId) {
        Business business = null;
        if(businesses != null) {
            business = businesses.get(actionId);
        }
        if(business == null) {
            // Ids 0 through 13 each map to one concrete class, and the context given to the
            // factory is passed to every constructor.
            switch (actionId) {
                case 0:
                    business= new ThemeViewBusiness(context);
                    break;
                case 1:
                    business = new SidebarDockViewBusiness(context);
                    break;
                case 2:
                    business = new SidebarContentViewBusiness(context);
                    break;
                case 3:
                    business = new HotAreaViewBusiness(context);
                    break;
                case 4:
                    business = new SidebarMainViewBusiness(context);
                    break;
                case 5:
                    business = new SettingBusiness(context);
                    break;
                case 6:
                    business = new NotificationBusiness(context);
                    break;
                case 7:
                    business = new RecentAppBusiness(context);
                    break;
                case 8:
                    business = new CleanBusiness(context);
                    break;
                case 9:
                    business = new SystemToolsBusiness(context);
                    break;
                case 10:
                    business = new LockScreenBusiness(context);
                    break;
                case 11:
                    business = new RebootBusiness(context);
                    break;
                case 12:
                    business = new GuideArrowViewBusiness(context);
                    break;
                case 13:
                    business = new GuideAreaViewBusiness(context);
                    break;
                default:
                    break;
            }
            // setDelegate runs before load and before any getView, so a business that dispatches
            // through its callback while loading or building views already has it.
            business.setDelegate(delegate);
            business.load();
            businesses.put(actionId, business);
        }
        return business;
    }

    public void release() {
        if(businesses != null) {
            Business business = null;
            // Walks by index, looks each entry up by its key and calls release on every cached
            // business before the array is cleared.
            for(int i=0; i< businesses.size(); i++) {
                int key = businesses.keyAt(i);
                business = businesses.get(key);
                business.release();
            }
            businesses.clear();
            businesses = null;
        }
        if(delegate != null) {
            delegate = null;
        }
        if(context != null) {
            context = null;
        }
    }
}
