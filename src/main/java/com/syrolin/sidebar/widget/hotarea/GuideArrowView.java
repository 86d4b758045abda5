/*
 * A guide arrow in the same ViewInterface show/hide protocol as the guide area. show plays a
 * translate enter animation chosen by screen width, then registers itself as parent of each
 * ViewInterface child before preparing it. hide counts its own exit plus one per ViewInterface
 * child in a CallbackCounter, hides the children, and then plays a 1 ms fade or finishes at once.
 * The decrements in finishHide balance those counts, and its GuideArrowCallback sets the arrow
 * GONE before passing completion to its parent. onFinished tears the subtree down.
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
import com.syrolin.sidebar.utils.SidebarUtils;
import com.syrolin.sidebar.widget.contract.ViewInterface;

public class GuideArrowView extends RelativeLayout implements ViewInterface {

    private CallbackCounter animationHelper = null;
    ViewInterface parentView = null;

    public GuideArrowView(Context context) {
        super(context);
    }

    public GuideArrowView(Context context, AttributeSet attrs) {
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
        // The counter lives from inflation until onFinished; hide and finishHide dereference it,
        // so they must run only in that span.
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
            // Registering as parent before prepare routes the child's later completion to this
            // view's finishHide.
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
        // Every count is taken before any child is hidden: this view's exit, then each
        // ViewInterface child. A child that completes during its own hide call therefore cannot
        // decrement ahead of uncounted siblings.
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

        // The exit animation is never null here, so animate true always starts a fresh 1 ms fade
        // carrying a GuideArrowExitListener; the instance tested first is discarded.
        if (animate && getExitAnimation() != null) {
            Animation exit = getExitAnimation();
            if (exit != null) {
                exit.setAnimationListener(new GuideArrowExitListener(this, animate));
                startAnimation(exit);
            }
        } else {
            // With no animation, this view's own count is released immediately.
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
        // Whichever finishHide arrives first installs GuideArrowCallback with its animate flag;
        // every later call only decrements.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new GuideArrowCallback(this, animate));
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
        // Screens at most 480 px wide, 480 included, use the ldpi translate resource; wider
        // screens use the standard one.
        if (SidebarUtils.screenWidth <= 480) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sidebar_translate_ldpi);
            return animation;
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sidebar_translate);
            return animation;
        }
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

        // Stops every child's animation and tears down ViewInterface children recursively before
        // all children are detached.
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
