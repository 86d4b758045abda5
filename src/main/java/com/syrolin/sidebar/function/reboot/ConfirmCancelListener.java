/*
 * Cancel button of the confirmation panel: calls onShutdown (host event 0), clears the
 * pending-dialog flag on the current view and resets its stored command to 0.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final RebootBusiness business;

    ConfirmCancelListener(RebootBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.onShutdown();
        // 隐藏二次确认对话框
        business.currentView.setShowDialog(false);
        this.business.handleAction(business.context, business.currentView.getCommand(), false);
        business.currentView.setCommand(0);
    }
}
