/*
 * Completion callback for GuideAreaView's hide. It forwards the stored animate flag to the
 * parent's finishHide and does nothing when no parent is registered.
 */
package com.syrolin.sidebar.widget.hotarea;

import com.syrolin.sidebar.utils.FinishCallback;

class GuideAreaCallback implements FinishCallback {
    final GuideAreaView area;
    final boolean animate;

    GuideAreaCallback(GuideAreaView area, boolean animate) {
        this.area = area;
        this.animate = animate;
    }

    @Override
    public void onFinished() {
        if (area.parentView != null) {
            area.parentView.finishHide(animate);
        }
    }
}
