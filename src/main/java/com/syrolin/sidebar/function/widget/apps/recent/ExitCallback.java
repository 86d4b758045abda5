package com.syrolin.sidebar.function.widget.apps.recent;

import com.syrolin.sidebar.utils.FinishCallback;

class ExitCallback implements FinishCallback {

    final private RecentAppView owner;
    final boolean visible;

    ExitCallback(RecentAppView view, boolean visible) {
        owner = view;
        this.visible = visible;
    }

    @Override
    public void onFinished() {
        // Passes this view's hide completion up with the stored flag. With no parent the chain
        // stops here.
        if (owner.parentView != null) {
            owner.parentView.finishHide(visible);
        }
    }
}
