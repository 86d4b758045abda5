/*
 * Hosts two image buttons that start a cleaning request and spin as feedback, and passes the
 * sidebar's prepare, show and hide steps down to every child that implements ViewInterface. The
 * click listeners set mode and call startRotateAnimation. That method's animation listeners keep
 * ramAnimating and notificationAnimating current, so a button that is already spinning is not
 * restarted. hide counts this view and each ViewInterface child in a CallbackCounter, and
 * finishHide attaches an ExitCallback that reports to the parent view. onFinished drops the
 * references and removes all children, so it must be the last call.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.apps.clean.CleanRequestListener;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

public class CleanView extends RelativeLayout implements ViewInterface {

    /**
     * Selects the button handled by startRotateAnimation: 1 for the RAM button, 2 for the
     * notification button; 0 matches no case, so nothing spins until a click sets it.
     */
    int mode = 0;
    private ImageButton ramButton = null;
    private ImageButton notificationButton = null;
    /**
     * Set true by the animation listeners when a rotation starts and false when it ends; while it
     * is true, startRotateAnimation ignores a tap on the matching button.
     */
    boolean ramAnimating = false;
    boolean notificationAnimating = false;

    /**
     * Set by the enclosing view through setParentView; ExitCallback forwards the finished hide to
     * it.
     */
    ViewInterface parentView = null;
    /**
     * Created in onFinishInflate and set to null in onFinished, so hide and finishHide may only
     * run between those two calls.
     */
    private CallbackCounter animationHelper = null;

    /**
     * While this is null the click listeners do nothing; setBusinessDelegate installs it and
     * onFinished clears it.
     */
    CleanRequestListener businessDelegate = null;

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationHelper = new CallbackCounter();

        notificationButton = (ImageButton)findViewById(R.id.clean_notification);
        notificationButton.setOnClickListener(new NotificationClickListener(this));
        ramButton = (ImageButton)findViewById(R.id.clean_ram);
        ramButton.setOnClickListener(new RamClickListener(this));
    }

    public void setBusinessDelegate(CleanRequestListener listener){
        businessDelegate = listener;
    }

    public void setInfo(Object object) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true whatever the base class returns, so every touch on this panel is consumed
        // and none reaches the views behind it.
        super.onTouchEvent(event);

        return true;
    }

    @Override
    public void prepare(boolean animating) {

        // getEnterAnimation also starts each child's own scale and slide, so calling it has an
        // effect before the returned fade is even started.
        if (animating) {
            Animation animation = getEnterAnimation();
            if (animation != null) {
                clearAnimation();
                startAnimation(animation);
            }
        }

        int childCount = getChildCount();
        // Each ViewInterface child gets this view as its parent before its own prepare runs.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).setParentView(this);
                ((ViewInterface) v).prepare(animating);
            }
        }
    }

    @Override
    public void show(boolean animating) {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).show(animating);
            }
        }
    }

    @Override
    public void hide(boolean animating) {

		// One count for this view itself, then one for each ViewInterface child; with two such
		// children the counter rises by 3. All increments happen before any child's hide is
		// called, so the full count is in place before anything decrements it.
		animationHelper.increment();

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        if (count > 0) {
            // Children are linked to this view again here, so a child that was never prepared
            // still has this view as its parent when it hides.
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ViewInterface) {
                    ((ViewInterface) v).setParentView(this);
                    ((ViewInterface) v).hide(animating);
                }
            }
        }

        // With animating, the returned fade starts with a listener that receives the flag;
        // otherwise finishHide runs at once to account for this view's own count.
        if (animating && getExitAnimation() != null) {
            Animation animation = getExitAnimation();
            if (animation != null) {
                animation.setAnimationListener(new ExitAnimationListener(this, animating));
                startAnimation(animation);
            }
        } else {
            finishHide(animating);
        }
    }

    @SuppressLint("NewApi")
    final void startRotateAnimation(){
        switch (mode){
            case 1:
                // Only the RAM path calls requestClean, and only when no RAM spin is running, so
                // taps during the spin send no further request.
                if (! ramAnimating) {
                    businessDelegate.requestClean();
                    // The pivot is in pixels at the button's centre; for a 96 by 96 button it is
                    // 48, 48.
                    float centerX = ramButton.getWidth() / 2;
                    float centerY = ramButton.getHeight() / 2;

                    RotateAnimation animation = new RotateAnimation(0, 360,
                            centerX, centerY);
                    animation.setDuration(500);
                    // A repeat count of 1 plays the 500 ms turn twice, about one second in all.
                    animation.setRepeatCount(1);

                    animation.setAnimationListener(new RamAnimationListener(this));
                    ramButton.startAnimation(animation);
                }
                break;
            case 2:
                if (! notificationAnimating) {
                    float centerX = notificationButton.getWidth() / 2;
                    float centerY = notificationButton.getHeight() / 2;

                    RotateAnimation animation = new RotateAnimation(0, 360,
                            centerX, centerY);
                    animation.setDuration(2000);
                    // A repeat count of 5 plays the 2000 ms turn six times, about 12 seconds, and
                    // further notification taps are ignored during that time.
                    animation.setRepeatCount(5);

                    animation.setAnimationListener(new NotificationAnimationListener(this));
                    notificationButton.startAnimation(animation);
                }
                break;
        }
    }

    @Override
    public void finishHide(boolean animating) {

        // Only the first call attaches the callback, and it keeps that call's animating flag;
        // every call decrements.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new ExitCallback(this, animating));
        }
        animationHelper.decrement();
    }

    @Override
    public Animation getEnterAnimation() {

        int count = getChildCount();
        clearAnimation();

        // Each child grows from zero to full size while it slides in from one parent width to the
        // right and half a parent height down to its place, all in 500 ms.
        for (int i = count - 1; i >= 0; i--) {
            final AnimationSet animSet = new AnimationSet(true);

            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1);
            scaleAnim.setDuration(500);
            animSet.addAnimation(scaleAnim);
            TranslateAnimation transAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0);
            transAnim.setDuration(500);
            animSet.addAnimation(transAnim);
            getChildAt(i).startAnimation(animSet);
        }
        // The returned fade covers the panel itself, from transparent to opaque over the same 500
        // ms.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        return anim;
    }

    @Override
    public Animation getExitAnimation() {

        int count = getChildCount();
        clearAnimation();

        // This is the reverse of the enter motion in 300 ms: each child shrinks to nothing while
        // it slides one parent width right and half a parent height down.
        for (int i = count - 1; i >= 0; i--) {
            final AnimationSet animSet = new AnimationSet(true);

            ScaleAnimation scaleAnim = new ScaleAnimation(1, 0, 1, 0);
            scaleAnim.setDuration(300);
            animSet.addAnimation(scaleAnim);
            TranslateAnimation transAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT,
                    1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_PARENT, 0.5f);
            transAnim.setDuration(300);
            animSet.addAnimation(transAnim);
            getChildAt(i).startAnimation(animSet);
        }
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        return anim;
    }

    @Override
    public void setParentView(ViewInterface parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onFinished() {

        // After these assignments hide and finishHide can no longer run, because animationHelper
        // is null.
        if (animationHelper != null) {
            animationHelper = null;
        }
        if (parentView != null) {
            parentView = null;
        }

        if (businessDelegate != null) {
            businessDelegate = null;
        }

        // Each child's animation is cleared, and ViewInterface children are finished, before
        // removeAllViews detaches them.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).onFinished();
            }
        }
        this.removeAllViews();
    }
}
