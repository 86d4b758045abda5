/*
 * Serves as the completion callback on LockScreenContentView's hide counter. When it is invoked,
 * it passes the animated flag to that view's parent, if one was set, to finish hiding.
 */
package com.syrolin.sidebar.function.lockscreen;

import com.syrolin.sidebar.utils.FinishCallback;

class DismissCallback implements FinishCallback {

    final LockScreenContentView contentView;
    final boolean animated;

    DismissCallback(LockScreenContentView view, boolean animated) {
        this.contentView = view;
        this.animated = animated;
    }

    @Override
    public void onFinished() {
        if (contentView.parentInterface != null) {
            contentView.parentInterface.finishHide(animated);
        }
    }

}
