/*
 * A panel view that drives its ViewInterface children through prepare, show and hide, then reports
 * completion to its own parent. prepare and hide pass this view to each such child as its parent,
 * so children report back through finishHide. hide raises a shared counter once for this view and
 * once per ViewInterface child, and each finishHide lowers it. The DismissCallback set on the
 * counter forwards to the parent. onFinished clears children and references and must be the last
 * call.
 */
package com.syrolin.sidebar.function.lockscreen;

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

public class LockScreenContentView extends RelativeLayout implements ViewInterface {

    ViewInterface parentInterface = null;
    private BusinessDelegate businessDelegate = null;
    private CallbackCounter animationHelper = null;

    public LockScreenContentView(Context context) {
        super(context);
    }

    public LockScreenContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The counter exists only after inflation, so hide and finishHide work only on an inflated
        // view, and not after onFinished clears it.
        animationHelper = new CallbackCounter();
        // Alpha 204 of 255 keeps the background at 80% opacity.
        getBackground().setAlpha(204);
    }

    public void setBusinessDelegate(BusinessDelegate delegate) {
        this.businessDelegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true consumes every touch, so touches on the panel do not reach views beneath
        // it.
        return true;
    }

    public void setInfo(Object info) {
    }

    @Override
    public void prepare(boolean needAnim) {
        // The enter animation runs only when requested, and clearing first stops any animation
        // still running on this view.
        if (needAnim) {
            Animation animation = getEnterAnimation();
            if (animation != null) {
                clearAnimation();
                startAnimation(animation);
            }
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).setParentView(this);
                ((ViewInterface) view).prepare(needAnim);
            }
        }
    }

    @Override
    public void show(boolean needAnim) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).show(needAnim);
            }
        }
    }

    @Override
    public void hide(boolean needAnim) {
        // One pending count for this view plus one per child that reports back
        animationHelper.increment();
        int count = 0;
        if (getChildCount() > 0) {
            count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        // Every increment happens before any child is hidden, so a child that finishes at once
        // cannot bring the count down early. Example: two ViewInterface children raise it by 3,
        // matched by their two finishHide calls and this view's one.
        if (getChildCount() > 0) {
            count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof ViewInterface) {
                    ((ViewInterface) view).setParentView(this);
                    ((ViewInterface) view).hide(needAnim);
                }
            }
        }

        // Without animation, this view's own finishHide runs at once. With animation, the listener
        // attached below gets this view and the flag.
        if (needAnim && getExitAnimation() != null) {
            Animation animation = getExitAnimation();
            if (animation != null) {
                animation.setAnimationListener(new HideAnimationListener(this, needAnim));
                startAnimation(animation);
            }
        } else {
            finishHide(needAnim);
        }
    }

    @Override
    public void finishHide(boolean needAnim) {
        // The callback is set only by the first finish to arrive, so its animated flag comes from
        // that call; later flags are ignored.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new DismissCallback(this, needAnim));
        }
        animationHelper.decrement();
    }

    @Override
    public Animation getEnterAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // A zero duration makes the fade complete at once.
        animation.setDuration(0L);
        return animation;
    }

    @Override
    public Animation getExitAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(0L);
        return animation;
    }

    @Override
    public void setParentView(ViewInterface parent) {
        // Set by the enclosing view; DismissCallback reads it to finish the hide.
        this.parentInterface = parent;
    }

    @Override
    public void onFinished() {
        // Once the counter is nulled, hide and finishHide on this view can no longer run, so
        // nothing may call them after this.
        if (animationHelper != null)
            animationHelper = null;
        if (parentInterface != null)
            parentInterface = null;
        if (businessDelegate != null)
            businessDelegate = null;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).onFinished();
            }
        }
        removeAllViews();
    }

}
