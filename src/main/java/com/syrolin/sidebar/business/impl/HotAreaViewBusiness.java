/*
 * Supplies the hot area view and acts as its vibration handler. load reads the hot area settings.
 * The first getView inflates the view, gives it those settings and hands this object to it. onShow
 * reapplies theme, color and visibility on each showing, and vibrate consults the same settings.
 */
package com.syrolin.sidebar.business.impl;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.widget.hotarea.HotAreaMainView;

/**
 * Hot area view business
 */

public class HotAreaViewBusiness implements Business, VibrationHandler {
    private Context context = null;
    private LayoutInflater inflater = null;
    private BusinessCallback delegate = null;
    private HotArea hotAreaConfig = null;
    private HotAreaMainView hotAreaView = null;

    public HotAreaViewBusiness(Context context) {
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
        if(hotAreaView == null) {
            hotAreaView = (HotAreaMainView) inflater.inflate(R.layout.sidebar_hotarea_layout, null);
            // Through the factory, load runs before getView, so the view gets the loaded settings;
            // a null read is passed as is.
            hotAreaView.setInfo(hotAreaConfig);
            hotAreaView.setBusinessDelegate(this);
        }
        return hotAreaView;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void load() {
        hotAreaConfig = (HotArea)DataRepository.getInstance(context).getItem(3);
    }

    @Override
    public void onShow() {
        // Does nothing until getView has built the view.
        if(hotAreaView != null) {
            hotAreaView.applyTheme();
            hotAreaView.setHotAreaColor();
            hotAreaView.setHotAreaVisible();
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
        if(hotAreaView != null) {
            hotAreaView.onFinished();
            hotAreaView = null;
        }
        if(hotAreaConfig != null) {
            hotAreaConfig = null;
        }
    }

    @Override
    public void vibrate() {
        // Vibrates for 100 ms only when shake equals 1; any other value, or no settings, does
        // nothing. release nulls the settings, so a call after release returns here without
        // touching the cleared context.
        if(hotAreaConfig != null && hotAreaConfig.getShake() == 1) {
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
    }
}
