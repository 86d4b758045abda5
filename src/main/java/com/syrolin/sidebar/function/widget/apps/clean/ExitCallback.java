/*
 * Fired through the CleanView's CallbackCounter. It reports the finished hide to that view's
 * parent, if one is set, with the animating flag captured at creation.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import com.syrolin.sidebar.utils.FinishCallback;

class ExitCallback implements FinishCallback {

    final private CleanView owner;
    final boolean animated;

    ExitCallback(CleanView view, boolean animated) {
        owner = view;
        this.animated = animated;
    }

    @Override
    public void onFinished() {
        if (owner.parentView != null) {
            owner.parentView.finishHide(animated);
        }
    }
}
