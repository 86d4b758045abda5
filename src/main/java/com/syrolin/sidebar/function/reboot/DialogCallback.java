/*
 * Finish callback that asks the dialog's parent view to complete hiding, passing on the animated
 * flag; it does nothing when the dialog has no parent view.
 */
package com.syrolin.sidebar.function.reboot;

import com.syrolin.sidebar.utils.FinishCallback;

class DialogCallback implements FinishCallback {

    final boolean animated;

    final RebootDialog dialog;

    DialogCallback(RebootDialog rebootDialog, boolean animated) {
        this.dialog = rebootDialog;
        this.animated = animated;
    }

    @Override
    public void onFinished() {
        if (dialog.parentView != null) {
            dialog.parentView.finishHide(animated);
        }
    }

}
