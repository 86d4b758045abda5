/*
 * Finish callback that has the reboot view's parent complete hiding with the given animated flag;
 * it is skipped when the view has no parent.
 */
package com.syrolin.sidebar.function.reboot;

import com.syrolin.sidebar.utils.FinishCallback;

class ViewCallback implements FinishCallback {

    final boolean animated;

    final RebootView view;

    ViewCallback(RebootView rebootView, boolean animated) {
        this.view = rebootView;
        this.animated = animated;
    }

    @Override
    public void onFinished() {
        if (view.parentView != null) {
            view.parentView.finishHide(animated);
        }
    }

}
