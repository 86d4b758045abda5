/*
 * Forwards a dock icon click as dispatch code 7 with the icon's window position, its y moved to
 * the vertical middle. For example, an icon at y 200 with height 80 sends y 240.
 */
package com.syrolin.sidebar.function.systemtools;

import android.view.View;

class ToolsClickListener implements View.OnClickListener {

    final SystemToolsBusiness business;

    ToolsClickListener(SystemToolsBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        int[] position = new int[2];
        v.getLocationInWindow(position);
        position[1] += v.getHeight() / 2;
        business.businessDelegate.dispatch(7, new Object[] {position});
    }

}
