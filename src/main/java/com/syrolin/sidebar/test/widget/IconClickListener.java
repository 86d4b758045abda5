/*
 * Turns a click on the dock icon into a dispatch of code 4. The dispatch carries the icon's window
 * position, with y moved to the icon's vertical centre.
 */
package com.syrolin.sidebar.test.widget;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final ThemeViewBusiness business;

    IconClickListener(ThemeViewBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        int[] arr = new int[2];
        v.getLocationInWindow(arr);
        int y = arr[1];
        int height = v.getHeight();
        // For example, a top of 300 and a height of 100 give y = 350, while x stays at the left
        // edge.
        y = y + height / 2;
        arr[1] = y;
        business.sidebarDelegate.dispatch(4, new Object[]{arr});
    }
}
