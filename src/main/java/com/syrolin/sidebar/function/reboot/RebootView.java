/*
 * Power panel with halt, reboot and recovery buttons that records which one was picked and whether
 * a confirmation is pending, for RebootBusiness to read on its next getView. onCommandSelected
 * checks a per-command preference: if confirmation is wanted it sets the showDialog flag and
 * notifies the host, otherwise it shuts the sidebar and has the delegate run the command at once.
 * The enter and exit animations slide and scale each child from the side the sidebar opens on,
 * while the returned animation fades the panel itself. Hiding uses the same counter scheme as
 * RebootDialog.
 */
package com.syrolin.sidebar.function.reboot;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

import java.util.ArrayList;

public class RebootView extends RelativeLayout implements ViewInterface {
    private ImageButton powerOffButton = null;
    private ImageButton rebootButton = null;
    private ImageButton recoveryButton = null;
    // 二次确认对话框
    private boolean showDialog = false;
    /**
     * 0 means no command; 1 halt, 2 reboot and 3 recovery match the codes
     * RebootBusiness.executeCommand accepts, and the cancel listener resets it to 0.
     */
    private int command = 0;

    ViewInterface parentView = null;
    private CallbackCounter animationHelper = null;
    private RebootViewDelegate delegate = null;

    public RebootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created only here, so hide and finishHide need a view that came from layout inflation.
        animationHelper = new CallbackCounter();
        powerOffButton = (ImageButton) findViewById(R.id.root_poweroff);
        // All three button ids must exist in both the left and the right layout, or findViewById
        // returns null and setOnClickListener throws.
        powerOffButton.setOnClickListener(new HaltClickListener(this));
        rebootButton = (ImageButton) findViewById(R.id.root_reboot);
        rebootButton.setOnClickListener(new RebootClickListener(this));
        recoveryButton = (ImageButton) findViewById(R.id.root_recovery);
        recoveryButton.setOnClickListener(new RecoveryClickListener(this));
    }

    public void setBusinessDelegate(RebootViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel, including taps between buttons, so it does
        // not reach what lies behind.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void prepare(boolean showAnim) {
        if (showAnim) {
            // getEnterAnimation also starts each child's slide as a side effect, so calling it
            // animates the buttons as well.
            Animation anim = getEnterAnimation();
            if (null != anim) {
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
            View view = getChildAt(i);
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).show(showAnim);
            }
        }
    }

    @Override
    public void hide(boolean hideAnim) {
        // Same count as RebootDialog.hide: one for this view plus one per ViewInterface child.
        animationHelper.increment();

        int size = getChildCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (getChildAt(i) instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View view = getChildAt(i);
                if (view instanceof ViewInterface) {
                    ((ViewInterface) view).setParentView(this);
                    ((ViewInterface) view).hide(hideAnim);
                }
            }
        }
        // 执行退场动画
        if (hideAnim && null != getExitAnimation()) {
            Animation anim = getExitAnimation();
            if (null != anim) {
                // The end listener gets this view and hideAnim; without animation finishHide runs
                // directly in the else branch.
                anim.setAnimationListener(new ViewAnimationEndListener(this, hideAnim));
                startAnimation(anim);
            }
        } else {
            finishHide(hideAnim);
        }
    }

    @Override
    public void finishHide(boolean hideAnim) {
        // ViewCallback is installed only while no callback is set; the call then decrements the
        // counter.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new ViewCallback(this, hideAnim));
        }
        animationHelper.decrement();
    }

    @Override
    public Animation getEnterAnimation() {
        // 创建动画效果
        // 获取子View数量
        int count = getChildCount();
        // 是否是右边弹出
        boolean isRightOrientation = SidebarManager.getInstance(getContext()).isRightOrientation();
        // 缩放动画参数
        float pivotX = isRightOrientation ? 1.0f : 0.0f;
        // 平移动画参数
        float posX1 = isRightOrientation ? 0.5f : -0.5f;
        float posX2 = isRightOrientation ? 0.3f : -0.3f;
        float posX3 = isRightOrientation ? 0.1f : -0.1f;

        // params holds three offsets indexed by child position, so this needs at most three
        // children. Right side: children 0, 1 and 2 start 0.5, 0.3 and 0.1 of their own width to
        // the right; left side: -0.1, -0.3 and -0.5.
        ArrayList<Float> params = new ArrayList<>();
        if (isRightOrientation) {
            params.add(posX1);
            params.add(posX2);
            params.add(posX3);
        } else {
            params.add(posX3);
            params.add(posX2);
            params.add(posX1);
        }

        // 之前的View的动画停止
        clearAnimation();
        // 开始动画效果
        for (int i = count - 1; i >= 0; i--) {
            // 创建动画组
            AnimationSet as = new AnimationSet(true);

            // 缩放动画
            Animation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, pivotX,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Each child grows from 80 to 100 percent around its right edge on the right side or
            // its left edge on the left, vertically centred.
            scale.setDuration(400);
            as.addAnimation(scale);

            // 平移动画
            Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, params.get(i),
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            translate.setDuration(400);
            as.addAnimation(translate);

            // All children share 400 ms and a strongly decelerating curve, so larger offsets just
            // cover more distance in the same time.
            as.setInterpolator(new DecelerateInterpolator(5));

            // 开始该动画
            getChildAt(i).startAnimation(as);
        }
        // This fade is for the panel itself; prepare starts it after clearing any running
        // animation.
        AlphaAnimation va = new AlphaAnimation(0, 1);
        va.setDuration(400);
        return va;
    }

    @Override
    public Animation getExitAnimation() {
        // 创建动画效果
        // 获取子View数量
        int count = getChildCount();
        // 是否是右边弹出
        boolean isRightOrientation = SidebarManager.getInstance(getContext()).isRightOrientation();

        // 缩放动画参数
        float pivotX = isRightOrientation ? 1.0f : 0.0f;
        // 平移动画参数
        float posX1 = isRightOrientation ? 0.5f : -0.5f;
        float posX2 = isRightOrientation ? 0.3f : -0.3f;
        float posX3 = isRightOrientation ? 0.1f : -0.1f;

        // Same offsets as the enter animation, used here as end points: buttons move out by 0.5,
        // 0.3 or 0.1 of their width while shrinking to 80 percent in 200 ms, with no interpolator
        // set.
        ArrayList<Float> params = new ArrayList<>();
        if (isRightOrientation) {
            params.add(posX1);
            params.add(posX2);
            params.add(posX3);
        } else {
            params.add(posX3);
            params.add(posX2);
            params.add(posX1);
        }

        // 之前的View的动画停止
        clearAnimation();
        // 开始动画效果
        for (int i = count - 1; i >= 0; i--) {
            // 创建动画组
            AnimationSet as = new AnimationSet(true);

            // 缩放动画
            Animation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, pivotX,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(200);
            as.addAnimation(scale);

            // 平移动画
            Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    params.get(i), Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translate.setDuration(200);
            as.addAnimation(translate);

            // 开始该动画
            getChildAt(i).startAnimation(as);
        }
        // The panel fade-out matches the 200 ms of the children.
        AlphaAnimation va = new AlphaAnimation(1, 0);
        va.setDuration(200);
        return va;
    }

    @Override
    public void setParentView(ViewInterface attach) {
        parentView = attach;
    }

    public void setInfo(Object extra) {

    }

    void onCommandSelected(int command) {
        // The command is stored first so RebootBusiness.getView and the confirmation listeners can
        // read it later.
        setCommand(command);
        // The "sidebar" preferences hold one boolean per command; a missing key reads as true, so
        // confirmation is on by default.
        SharedPreferences db = AppContext.getContext().getSharedPreferences(
                "sidebar" , Context.MODE_PRIVATE);
        String key = "";
        switch (command) {
            case 1:
                key = "key_halt";
                break;
            case 2:
                key = "key_reboot";
                break;
            case 3:
                key = "key_recovery";
                break;
        }
        boolean hasConfirmDialog = db.getBoolean(key, true);
        if (hasConfirmDialog) {
            // Confirmation path: sets the flag that makes RebootBusiness.getView return the
            // dialog, then reports a host state with both flags false and the dock icon position.
            handleAction(command, true);
            setShowDialog(true);
            if (null != delegate) {
                delegate.notifyHostState(false, false);
                delegate.notifyPosition(); // 通知宿主坐标数据
            }
        } else {
            // Direct path: the sidebar is shut and the command runs with no dialog; this branch
            // needs a delegate to be set.
            handleAction(command, false);
            delegate.onShutdown();
            delegate.executeCommand(command);
        }
    }

    private void handleAction(int command, boolean viaDialog) {
        switch (command) {
            default:
                return;
        }
    }

    public boolean getShowDialog() {
        return showDialog;
    }

    /**
     * Read and cleared by RebootBusiness.getView, and cleared again by the cancel listener.
     */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    @Override
    public void onFinished() {
        // Once finished, hide and finishHide can no longer run because the counter is gone.
        if (null != animationHelper) {
            animationHelper = null;
        }
        if (null != parentView) {
            parentView = null;
        }
        if (null != delegate) {
            delegate = null;
        }

        // Children lose their animations and are finished if they implement ViewInterface, then
        // all are removed.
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
