/*
 * Starts a clean on click, at most once per 1200ms across all instances.
 */
package com.syrolin.sidebar.function.apps.clean;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final CleanBusiness business;

    CleanClickListener(CleanBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // For example, with lastClickTime 9000 a click at 10000 is 1000ms later and is ignored,
        // and a click at 10300 runs.
        if (now - CleanBusiness.lastClickTime > 1200L) {
            // The timestamp is updated before the clean is posted, so quick repeat clicks fall
            // inside the window.
            CleanBusiness.lastClickTime=now;
            business.requestClean();
            v.startAnimation(business.spinAnimation);
        }
    }
}
