package com.syrolin.sidebar.function.reboot;

import com.syrolin.sidebar.utils.FinishCallback;

class DialogCallback implements FinishCallback {

    final boolean enabled;

    final RebootDialog dialog;

    DialogCallback(RebootDialog rebootDialog, boolean enabled) {
        this.dialog = rebootDialog;
        this.enabled = enabled;
    }

    @Override
    public void onFinished() {
        // Nothing happens when the dialog has no parent view. Otherwise the stored flag is passed
        // to finishHide.
        if (dialog.parentView != null) {
            dialog.parentView.finishHide(enabled);
        }
    }

}
