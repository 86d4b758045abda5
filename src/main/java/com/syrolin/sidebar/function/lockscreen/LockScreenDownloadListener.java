/*
 * Handles the panel's download link: it dispatches code 0 through the business callback, then
 * opens the plug-in's store page, which gotoMarket falls back to the browser for.
 */
package com.syrolin.sidebar.function.lockscreen;

import android.view.View;

class LockScreenDownloadListener implements View.OnClickListener {
    
    final LockScreenBusiness business;
    
    LockScreenDownloadListener(LockScreenBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.callback.dispatch(0);
        business.gotoMarket(business.context, "https://play.google.com/store/apps/details?id=com.jiubang.goscreenlock.plugin.lockscreen");
    }
    
}
