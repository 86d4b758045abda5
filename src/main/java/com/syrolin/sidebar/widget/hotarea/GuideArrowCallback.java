/*
 * Completion callback for GuideArrowView's hide. It sets the arrow GONE first, then forwards the
 * stored animate flag to the parent's finishHide if a parent is registered.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.View;

import com.syrolin.sidebar.utils.FinishCallback;

class GuideArrowCallback implements FinishCallback {
    final GuideArrowView arrow;
    final boolean animate;

    GuideArrowCallback(GuideArrowView arrow, boolean animate) {
        this.arrow = arrow;
        this.animate = animate;
    }

    @Override
    public void onFinished() {
        arrow.setVisibility(View.GONE);
        if (arrow.parentView != null) {
            arrow.parentView.finishHide(animate);
        }
    }
}
