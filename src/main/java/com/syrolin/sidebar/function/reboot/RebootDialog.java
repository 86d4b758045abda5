/*
 * Hiding is tracked with a CallbackCounter: hide adds one for the panel itself plus one per
 * ViewInterface child, gives each child this panel as parent, then either starts its own fade-out
 * or calls finishHide directly. finishHide installs a DialogCallback if none is set and then
 * decrements the counter. The counter is created in onFinishInflate and cleared in onFinished, so
 * hide and finishHide work only on an inflated panel that has not yet been finished.
 */
package com.syrolin.sidebar.function.reboot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.test.widget.BusinessDelegate;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

/**
 * Confirmation panel: fades in and out over 300 ms and passes prepare, show, hide and onFinished
 * on to every ViewInterface child.
 */
public class RebootDialog extends RelativeLayout implements ViewInterface {
    /**
     * Set by the enclosing view through setParentView and cleared in onFinished.
     */
    ViewInterface parentView = null;
    private CallbackCounter animationHelper = null;
    private BusinessDelegate delegate = null;

    public RebootDialog(Context context) {
        super(context);
    }

    public RebootDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RebootDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created only here, so a panel built in code without inflation has no counter and cannot
        // be hidden.
        animationHelper = new CallbackCounter();
        getBackground().setAlpha(204); // 透明度
    }

    public void setBusinessDelegate(BusinessDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes each touch that reaches the panel, so it does not fall through
        // to views behind it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void prepare(boolean showAnim) {
        // 执行出场动画
        if (showAnim) {
            Animation anim = getEnterAnimation();
            if (null != anim) {
                // Stopping any running fade first lets the fade-in start from the beginning.
                clearAnimation();
                startAnimation(anim);
            }
        }

        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).setParentView(this);
                ((ViewInterface) view).prepare(showAnim);
            }
        }
    }

    @Override
    public void show(boolean showAnim) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).show(showAnim);
            }
        }
    }

    @Override
    public void hide(boolean hideAnim) {
        // One count belongs to the panel itself; its own finishHide decrements it.
        animationHelper.increment();

        int size = getChildCount();
        if (size > 0) {
            // Example: three children of which two implement ViewInterface raise the counter by
            // two here, three in all with the count above.
            for (int i = 0; i < size; i++) {
                if (getChildAt(i) instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each child is given this panel as its parent right before it is hidden.
                View child = getChildAt(i);
                if (child instanceof ViewInterface) {
                    ((ViewInterface) child).setParentView(this);
                    ((ViewInterface) child).hide(hideAnim);
                }
            }
        }

        // 执行退场动画
        if (hideAnim && null != getExitAnimation()) {
            // getExitAnimation builds a new object per call, so the animation started here is not
            // the one tested in the condition.
            Animation anim = getExitAnimation();
            if (null != anim) {
                // The end listener receives this panel and hideAnim; without animation the else
                // branch calls finishHide at once.
                anim.setAnimationListener(new DialogAnimationEndListener(this, hideAnim));
                startAnimation(anim);
            }
        } else {
            finishHide(hideAnim);
        }
    }

    @Override
    public void finishHide(boolean hideAnim) {
        // A callback is installed only while none is set, so it keeps the hideAnim of the call
        // that installed it.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new DialogCallback(this, hideAnim));
        }
        animationHelper.decrement();
    }

    @Override
    public Animation getEnterAnimation() {
        // Fades from transparent to opaque over 300 ms; nothing else on the panel is animated.
        AlphaAnimation va = new AlphaAnimation(0, 1);
        va.setDuration(300);
        return va;
    }

    @Override
    public Animation getExitAnimation() {
        AlphaAnimation va = new AlphaAnimation(1, 0);
        va.setDuration(300);
        return va;
    }

    @Override
    public void setParentView(ViewInterface attach) {
        parentView = attach;
    }

    public void setInfo(Object extra) {

    }

    @Override
    public void onFinished() {
        // After this, hide and finishHide would find no counter.
        if (null != animationHelper) {
            animationHelper = null;
        }
        if (null != parentView) {
            parentView = null;
        }
        if (null != delegate) {
            delegate = null;
        }
        // Children lose any running animation and are finished before removeAllViews detaches
        // them.
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).onFinished();
            }
        }
        removeAllViews();
    }
}
