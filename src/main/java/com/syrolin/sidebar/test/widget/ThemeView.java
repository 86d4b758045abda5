/*
 * A fading container that passes lifecycle calls to its direct children that implement
 * ViewInterface. It joins their hides with a CallbackCounter before reporting to its own parent.
 * onFinishInflate must run before hide, because it creates the counter and connects the button to
 * ButtonClickListener, which calls the business delegate. prepare and hide set this view as each
 * such child's parent, so a child can report its finished hide back through finishHide. onFinished
 * tears everything down and leaves counter null, so hide and finishHide must not run afterwards.
 */
package com.syrolin.sidebar.test.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

/**
 * Forwards prepare, show, hide and onFinished to each child that implements ViewInterface. On
 * hide it tells parentView only after its own exit and every such child have finished.
 */
public class ThemeView extends RelativeLayout
    implements ViewInterface {

    private Button themeButton = null;
    /**
     * Package-private so HideCallback can reach it; the enclosing container sets it through
     * setParentView.
     */
    ViewInterface parentView = null;
    private CallbackCounter counter = null;
    /**
     * ButtonClickListener reads this on each click, and null means clicks are ignored.
     */
    BusinessDelegate businessDelegate = null;

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        counter = new CallbackCounter();
        // The inflated layout must contain a Button with id button1, otherwise the next line
        // throws a NullPointerException.
        themeButton = (Button) findViewById(R.id.button1);
        themeButton.setOnClickListener(new ButtonClickListener(this));
    }

    public void setBusinessDelegate(BusinessDelegate businessDelegate) {
        this.businessDelegate = businessDelegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true whatever the superclass returns consumes every touch, so touches over
        // this view never reach views beneath it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void prepare(boolean animate) {
        if (animate) {
            Animation enterAnim = getEnterAnimation();
            if (enterAnim != null) {
                // Clearing first drops any animation still running, such as an unfinished
                // fade-out, before the 200 ms fade-in starts.
                clearAnimation();
                startAnimation(enterAnim);
            }
        }

        // also prepare the children
        int count = this.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = getChildAt(i);
            // setParentView runs before prepare so the child already knows its parent when it
            // prepares.
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).setParentView(this);
                ((ViewInterface) v).prepare(animate);
            }
        }
    }

    @Override
    public void show(boolean animate) {
        // pass on to children
        int count = this.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = getChildAt(i);
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).show(animate);
            }
        }
    }

    @Override
    public void hide(boolean animate) {
        // prime the callback counter with one
        counter.increment();

        // increment counter
        int count = this.getChildCount();
        // Every child is counted before any child's hide starts, so the total cannot reach zero
        // early if a child reports finishHide immediately. With two ViewInterface children the
        // counter reaches 3, and the parent is told on the third finishHide.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof ViewInterface) {
                    counter.increment();
                }
            }
        }

        // pass along to children
        if (count > 0) {
            View v;
            for (int i = 0; i < count; i++) {
                v = getChildAt(i);
                if (v instanceof ViewInterface) {
                    ((ViewInterface) v).setParentView(this);
                    ((ViewInterface) v).hide(animate);
                }
            }
        }

        // When animate is set and an exit animation exists, the fade-out starts with a listener
        // built from this view and the flag. Otherwise this view's own share of the count is
        // released at once through finishHide.
        if (animate && getExitAnimation() != null) {
            Animation exitAnim = getExitAnimation();
            if (exitAnim != null) {
                exitAnim.setAnimationListener(new HideAnimationListener(this, animate));
                startAnimation(exitAnim);
            }
        } else {
            finishHide(animate);
        }
    }

    @Override
    public void finishHide(boolean animate) {
        // the parent is told once every pending hide has finished
        if (counter.getCallback() == null) {
            // The callback is created only once per counter, so the parent receives the animate
            // flag of the first finishHide call.
            counter.setCallback(new HideCallback(this, animate));
        }
        counter.decrement();
    }

    @Override
    public Animation getEnterAnimation() {
        // make the the view fades in
        AlphaAnimation alphaAni = new AlphaAnimation(
                0f, 1f);
        alphaAni.setDuration(200);
        return alphaAni;
    }

    /**
     * Each call returns a new 200 ms fade-out, so a listener set on it affects only that run.
     */
    @Override
    public Animation getExitAnimation() {
        // make the view fade out
        AlphaAnimation alphaAni = new AlphaAnimation(
                1f, 0f);
        alphaAni.setDuration(200);
        return alphaAni;
    }

    @Override
    public void setParentView(ViewInterface parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onFinished() {
        // Drops the counter, parent and delegate, then finishes and detaches every child. After
        // this, clicks are ignored and the view holds no children.
        if (counter != null) {
            counter = null;
        }
        if (parentView != null) {
            parentView = null;
        }
        if (businessDelegate != null) {
            businessDelegate = null;
        }

        int count = getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = getChildAt(i);
            // Animations are cleared on every child, not only on ViewInterface ones.
            v.clearAnimation();
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).onFinished();
            }
        }
        removeAllViews();
    }

    public void setInfo(Object info) {
    }
}
