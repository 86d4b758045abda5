package com.syrolin.sidebar.widget.contract;

import android.view.animation.Animation;

/**
 * A parent registers itself through setParentView, so a child's completed hide reaches the
 * parent's finishHide.
 */
public interface ViewInterface extends FinishListener {
    void prepare(boolean animate);

    void show(boolean animate);

    void hide(boolean animate);

    void finishHide(boolean animate);

    Animation getEnterAnimation();

    Animation getExitAnimation();

    void setParentView(ViewInterface parentView);
}
