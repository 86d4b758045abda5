/*
 * On a dock icon tap, sends host event 11 with the icon's window position, moved down by half its
 * height to its vertical centre; for example, top 300 and height 80 give 340.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.View;

class DockIconClickListener implements View.OnClickListener {
    final RebootBusiness business;

    DockIconClickListener(RebootBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        final int[] location = new int[2];
        v.getLocationInWindow(location);
        // 获取图标的中心位置坐标
        location[1] += v.getHeight() / 2;
        business.host.dispatch(11, new Object[]{location});
    }
}
