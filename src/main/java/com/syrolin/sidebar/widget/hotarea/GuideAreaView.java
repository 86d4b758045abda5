/*
 * A guide layer in the ViewInterface show/hide protocol. show plays an enter fade, then registers
 * itself as parent of each ViewInterface child before preparing it. hide counts one pending
 * completion for itself and one for each ViewInterface child in a CallbackCounter, hides the
 * children, and then plays a 1 ms exit fade or finishes at once. The decrements in finishHide
 * balance those counts, and the counter's GuideAreaCallback passes completion on to this view's
 * own parent. onFinished tears the subtree down.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

public class GuideAreaView extends RelativeLayout implements ViewInterface {

    private CallbackCounter animationHelper = null;
    ViewInterface parentView = null;

    public GuideAreaView(Context context) {
        super(context);
    }

    public GuideAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
         * (non-Javadoc)
         *
         * @see android.view.ViewGroup#onFinishInflate()
         */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The counter exists only from inflation until onFinished, so hide and finishHide must run
        // inside that span.
        animationHelper = new CallbackCounter();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#prepare(boolean)
     */
    @Override
    public void prepare(boolean animate) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#show(boolean)
     */
    @Override
    public void show(boolean animate) {
        if (animate) {
            Animation enter = getEnterAnimation();
            if (enter != null) {
                clearAnimation();
                startAnimation(enter);
            }
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // The parent link is set before prepare, so any completion the child reports later
            // reaches this view's finishHide.
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).setParentView(this);
                ViewInterface childInterface = (ViewInterface) child;
                childInterface.prepare(animate);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#hide(boolean)
     */
    @Override
    public void hide(boolean animate) {

        clearAnimation();
        // One count goes to this view's own exit and one to each ViewInterface child. All are
        // counted before any child is hidden, so a child that finishes inside its hide call cannot
        // decrement before its siblings are counted.
        animationHelper.increment();
        final int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof ViewInterface) {
                    ((ViewInterface) child).setParentView(this);
                    ViewInterface childInterface = (ViewInterface) child;
                    childInterface.hide(animate);
                }
            }
        }

        // getExitAnimation always returns a new 1 ms fade, so with animate true this branch is
        // always taken; the instance tested in the condition is not the one that is started.
        if (animate && getExitAnimation() != null) {
            Animation exit = getExitAnimation();
            if (exit != null) {
                exit.setAnimationListener(new GuideAreaExitListener(this, animate));
                startAnimation(exit);
            }
        } else {
            // Without animation, this view's own count is released at once.
            finishHide(animate);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#finishHide(boolean)
     */
    @Override
    public void finishHide(boolean animate) {
        // Only the first call installs the callback, so its animate flag is the one that reaches
        // the parent; later calls only decrement.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new GuideAreaCallback(this, animate));
        }
        animationHelper.decrement();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#getEnterAnimation()
     */
    @Override
    public Animation getEnterAnimation() {
        // Loaded fresh on each call, so every show gets its own instance.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.sidebar_alpha);
        return animation;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#getExitAnimation()
     */
    @Override
    public Animation getExitAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1);
        return animation;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#setParentView
     * (com.syrolin.sidebar.widget.contract.ViewInterface)
     */
    @Override
    public void setParentView(ViewInterface parentView) {
        this.parentView = parentView;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrolin.sidebar.widget.contract.ViewInterface#onFinished()
     */
    @Override
    public void onFinished() {

        if (animationHelper != null) {
            animationHelper = null;
        }

        if (parentView != null) {
            parentView = null;
        }

        // Each child's animation is stopped, and ViewInterface children are torn down recursively
        // before removeAllViews detaches them all.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            if (child instanceof ViewInterface) {
                ViewInterface childInterface = (ViewInterface) child;
                childInterface.onFinished();
            }
        }

        removeAllViews();
    }

    public void setInfo(Object info) {

    }

}
