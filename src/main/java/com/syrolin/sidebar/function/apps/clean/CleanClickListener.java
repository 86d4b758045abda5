package com.syrolin.sidebar.function.apps.clean;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final CleanBusiness business;

    CleanClickListener(CleanBusiness paramCleanRamBusiness) {
        this.business = paramCleanRamBusiness;
    }

    @Override
    public void onClick(View paramView) {
        long l = System.currentTimeMillis();
        // Uses the same 1200 ms window as canClick. The time is stored before cleaning, so repeat
        // taps inside the window are ignored.
        if (l - CleanBusiness.lastClickTime > 1200L) {
            CleanBusiness.lastClickTime=l;
            business.requestClean();
            paramView.startAnimation(business.spinAnimation);
        }
    }
}
