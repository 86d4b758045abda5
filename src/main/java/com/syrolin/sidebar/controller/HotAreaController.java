package com.syrolin.sidebar.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.business.impl.BusinessFactory;
import com.syrolin.sidebar.widget.contract.FinishListener;
import com.syrolin.sidebar.widget.hotarea.ViewProvider;

/**
 * Serves the hot-area views by asking a BusinessFactory for businesses by numeric id; the factory
 * is created with this controller as its callback. Id 3 gives the main view, 12 the arrow and 13
 * the area. onMessage reacts to message 4 by calling onShow() on business 3 so it can refresh, and
 * only logs other ids. dispatch ignores every message. onFinished() releases the factory and nulls
 * it, so repeated calls skip the release.
 */
public class HotAreaController implements BusinessCallback, HotAreaViewProvider, FinishListener, ViewProvider {

    private BusinessFactory businessFactory;

    public HotAreaController(Context context){
        businessFactory=new BusinessFactory(context,this);
    }

    @Override
    public View getView() {
        return businessFactory.getBusiness(3).getView();
    }

    @Override
    public Object dispatch(int mid, Object... params) {


        // Messages from businesses are not acted on here, and every id returns null.
        return null;
    }

    @Override
    public void onMessage(int mid) {
        Log.d("zyz", "监听到数据库发生变化，需要刷新hotarea，messageId = " + mid);
        switch (mid){
            case 4:
                Business b=businessFactory.getBusiness(3);
                // A missing business 3 is skipped here, not dereferenced.
                if(b!=null){
                    b.onShow();
                }
                break;
        }

    }

    @Override
    public View getArrowView() {
        Business business=businessFactory.getBusiness(12);
        // The arrow and area businesses are given this controller as their delegate on every
        // request, so their messages reach the dispatch above.
        business.setDelegate(this);
        return business.getView();
    }

    @Override
    public View getAreaView() {
        Business business=businessFactory.getBusiness(13);
        business.setDelegate(this);
        return business.getView();
    }

    @Override
    public void onFinished() {
        Log.e("wss", "HotAreaController cleanUp");
        if (businessFactory != null) {
            businessFactory.release();
            businessFactory = null;
        }
    }
}
