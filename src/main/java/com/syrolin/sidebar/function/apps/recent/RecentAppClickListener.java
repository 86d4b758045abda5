package com.syrolin.sidebar.function.apps.recent;

import android.view.View;

class RecentAppClickListener implements View.OnClickListener {
    
    final RecentAppBusiness business;
    
    RecentAppClickListener(RecentAppBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        // Pass the vertical centre of the icon along with the request
        int[] location = new int[2];
        // Window coordinates: x stays at the icon's left edge and y moves down. For example, top
        // 200 and height 80 give 240.
        v.getLocationInWindow(location);
        location[1] += v.getHeight() / 2;
        business.callback.dispatch(5, new Object[] { location });
    }
    
}
