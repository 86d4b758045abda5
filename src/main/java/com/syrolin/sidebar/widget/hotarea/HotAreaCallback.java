/*
 * Completion callback for HotAreaMainView's hide. It clears the active and locked flags, sets the
 * view GONE and reports state 1 to the switcher, which must still be set at that point.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.View;

import com.syrolin.sidebar.utils.FinishCallback;

class HotAreaCallback implements FinishCallback {
    final HotAreaMainView mainView;

    HotAreaCallback(HotAreaMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onFinished() {
        mainView.active = false;
        mainView.setVisibility(View.GONE);
        mainView.sidebarSwitcher.setState(1);
        mainView.locked = false;
    }
}
