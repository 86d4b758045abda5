/*
 * Supplies a non-blocking guide area view. load picks the guide record for the current mode. The
 * first getView inflates a right-side or left-side layout and, when that record gives a color,
 * paints the view's background with it. The view has no mask, the delegate passed in is not
 * stored, and release finishes the view and clears every reference.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.widget.hotarea.GuideAreaView;

import java.util.List;

/**
 * Guide area view business
 */

public class GuideAreaViewBusiness implements Business {
    private Context context = null;
    private LayoutInflater inflater = null;
    private BusinessCallback delegate = null;
    private GuideAreaView guideAreaView = null;
    /**
     * Stays null when the guide list is missing or empty, no current mode is read, or no id
     * matches; getView then keeps the layout's own background.
     */
    private ItemRecord guideInfo = null;

    /**
     * Shows the guide area for the current mode: the guide record whose id equals the mode's
     * theme id.
     */
    public GuideAreaViewBusiness(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getMaskView() {
        return null;
    }

    @Override
    public View getView() {
        // Built once: the side is read from SidebarManager only on this first call, and the color
        // is applied only if load has already run.
        if(guideAreaView == null) {
            if(SidebarManager.getInstance(context).isRightOrientation()) {
                guideAreaView = (GuideAreaView)inflater.inflate(R.layout.sidebar_guide_area_layout, null);
                // The normal handle holds a decimal ARGB int, with -1 meaning keep the layout's
                // background. For example, "-16777216" gives opaque black. Text that is not a
                // number makes parseInt throw NumberFormatException. No guide record also keeps it.
                int color = guideInfo != null ? Integer.parseInt(guideInfo.getNormalHandle()) : -1;
                if(color != -1) {
                    guideAreaView.setBackgroundColor(color);
                }
            } else {
                guideAreaView = (GuideAreaView)inflater.inflate(R.layout.sidebar_guide_area_left_layout, null);
                int color = guideInfo != null ? Integer.parseInt(guideInfo.getNormalHandle()) : -1;
                if(color != -1) {
                    guideAreaView.setBackgroundColor(color);
                }
            }
        }
        return guideAreaView;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void load() {
        // Repository keys 15 and 1 are read as a list of guide records and as the current mode.
        List<ItemRecord> guideList = (List<ItemRecord>)DataRepository.getInstance(context).getItem(15);
        if(guideList != null && guideList.size() > 0) {
            SideItem curMode = (SideItem)DataRepository.getInstance(context).getItem(1);
            if(curMode != null) {
                // The first matching record wins. With guides of ids 2, 5 and 5 and a mode theme
                // id of 5, the second record is kept.
                for(ItemRecord guide : guideList) {
                    if(guide.getId() == curMode.getThemeId()) {
                        guideInfo = guide;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void setDelegate(BusinessCallback delegator) {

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
        if(guideAreaView != null) {
            // onFinished is called on the view only if getView had built it.
            guideAreaView.onFinished();
            guideAreaView = null;
        }
    }
}
