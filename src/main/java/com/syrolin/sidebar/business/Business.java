package com.syrolin.sidebar.business;

import android.view.View;

/**
 * A unit of view and logic created by the business factory.
 */
public interface Business {
    void setDelegate(BusinessCallback delegator);

    View getMaskView();

    View getView();

    boolean isBlocking();

    /**
     * The factory calls setDelegate and then load once, right after creating the business and
     * before handing it out.
     */
    void load();

    void onShow();

    void release();

}
