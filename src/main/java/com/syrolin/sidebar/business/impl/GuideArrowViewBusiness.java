/*
 * Supplies a non-blocking guide arrow view with no mask, no loaded data and no stored delegate.
 * The first getView inflates the right-side or left-side arrow layout according to SidebarManager
 * and caches it, and release finishes that view and clears the references.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.widget.hotarea.GuideArrowView;

/**
 * Guide arrow view business
 */

public class GuideArrowViewBusiness implements Business {

    private Context context = null;
    private LayoutInflater inflater = null;
    private BusinessCallback delegate = null;
    private GuideArrowView guideArrowView = null;

    public GuideArrowViewBusiness(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getMaskView() {
        return null;
    }

    @Override
    public View getView() {
        // The side is checked only when the view is first built, so later getView calls return the
        // cached layout whichever side SidebarManager reports.
        if(guideArrowView == null) {
            if(SidebarManager.getInstance(context).isRightOrientation()) {
                guideArrowView = (GuideArrowView) inflater.inflate(R.layout.sidebar_guide_arrow_layout, null);
            } else {
                guideArrowView = (GuideArrowView) inflater.inflate(R.layout.sidebar_guide_arrow_left_layout, null);
            }
        }
        return guideArrowView;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void load() {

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
        // Before getView has run there is no view, and release only nulls the context and
        // inflater.
        if(guideArrowView != null) {
            guideArrowView.onFinished();
            guideArrowView = null;
        }
    }
}
