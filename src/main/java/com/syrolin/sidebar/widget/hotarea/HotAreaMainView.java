/*
 * An edge hot area that catches touches. It hosts a guide area and, on first login, a guide arrow,
 * both taken from the hot-area controller's ViewProvider. show displays the guides only on first
 * login and then clears that flag. A horizontal drag past the touch slop starts hide, which counts
 * this view and its visible ViewInterface children in a CallbackCounter; with no exit animation it
 * finishes through finishHide and HotAreaCallback. setInfo stores the HotArea; applyTheme paints
 * the area and hands createLayoutParams' window params to the SidebarSwitcher.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.impl.VibrationHandler;
import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.utils.SidebarUtils;
import com.syrolin.sidebar.widget.contract.SidebarSwitcher;
import com.syrolin.sidebar.widget.contract.ViewInterface;

import java.util.List;

public class HotAreaMainView extends RelativeLayout implements
        ViewInterface {

    private VibrationHandler businessDelegate;
    private ItemRecord themeInfo;
    private CallbackCounter animationHelper = null;
    SidebarSwitcher sidebarSwitcher = null;
    private ViewProvider viewProvider = null;
    private GuideAreaView areaView = null;
    private GuideArrowView arrowView = null;

    /**
     * dragging lets the drag trigger fire at most once per gesture; downX is the raw x at
     * touch-down, and touchSlop is the distance in pixels a move must exceed.
     */
    private boolean dragging = false;
    private int touchSlop = 30;
    private int downX = 0;

    private boolean rightSide = true;
    private HotArea hotAreaInfo = null;
    /**
     * active is set while the first-login guides are shown and cleared by HotAreaCallback and
     * setHotAreaVisible; while locked is true, hideIfVisible does nothing, and HotAreaCallback
     * resets it.
     */
    boolean active = false;
    boolean locked = false;

    public HotAreaMainView(Context context) {
        super(context);
    }

    public HotAreaMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotAreaMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The area is added first and the arrow second; the arrow exists only if inflation happens
        // while the first-login flag is set.
        viewProvider = ControllerManager.getInstance(getContext())
                .getHotAreaController();
        areaView = (GuideAreaView) viewProvider.getAreaView();
        addView(areaView);
        if (SidebarUtils.isFirstLogin(getContext())) {
            if (arrowView == null) {
                arrowView = (GuideArrowView) viewProvider.getArrowView();
                addView(arrowView);
            }
        }
        if (!SidebarUtils.isFirstLogin(getContext())) {
            if (arrowView != null) {
                arrowView.setVisibility(View.GONE);
            }
        }
        animationHelper = new CallbackCounter();
        SidebarManager manager = SidebarManager.getInstance(getContext());
        rightSide = manager.isRightOrientation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (getChildCount() > 0) {
            // Both sides fill the (0, 0, r, b) box with the area and place the arrow as a strip
            // getSmallPadding wide and getLargePadding tall, centred on b / 2. With b = 800 and a
            // large padding of 100, the strip spans 350 to 450.
            if (rightSide) {
                areaView.layout(0, 0, r, b);
                int arrowBottom = b / 2 + SidebarUtils.getLargePadding() / 2;
                int arrowTop = b / 2 - SidebarUtils.getLargePadding() / 2;
                int arrowRight = SidebarUtils.getSmallPadding();
                if (arrowView != null) {
                    arrowView.layout(t, arrowTop, arrowRight, arrowBottom);
                }
            } else {
                areaView.layout(0, 0, r, b);
                int arrowBottom = b / 2 + SidebarUtils.getLargePadding() / 2;
                int arrowTop = b / 2 - SidebarUtils.getLargePadding() / 2;
                int arrowRight = SidebarUtils.getSmallPadding();
                if (arrowView != null) {
                    arrowView.layout(0, arrowTop, arrowRight, arrowBottom);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking strips the pointer index, so multi-touch variants match the plain action codes;
        // raw x is in screen coordinates, so moving the window does not shift it.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        int x = (int) event.getRawX();

        // This runs on every event before the action is examined. While active, the area is hidden
        // when there is no HotArea or it is marked invisible, and the arrow is stopped, hidden and
        // removed from this layout.
        if (active) {
            if (null != hotAreaInfo) {
                if (areaView != null && !hotAreaInfo.isVisible()) {
                    areaView.setVisibility(View.GONE);
                    areaView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                areaView.setVisibility(View.GONE);
            }
        }
        if (arrowView != null) {
            arrowView.clearAnimation();
            arrowView.setBackgroundColor(Color.TRANSPARENT);
            arrowView.setVisibility(View.GONE);
            removeView(arrowView);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragging = false;
                if (businessDelegate != null) {
                    businessDelegate.vibrate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                downX = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: touch-down at raw x 1050 and a move to 1015 is 35 px, past the 30 px
                // slop, so hide starts once. Later moves are ignored until the next down or up
                // resets dragging. The switcher check matters because the completion callback
                // calls setState on it.
                if (Math.abs(x - downX) > touchSlop && !dragging) {
                    dragging = true;
                    if (sidebarSwitcher != null) {
                        hideIfVisible(true);
                    }
                }
                break;
            default:
                break;
        }

        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void prepareAndShow(boolean animate) {
        prepare(animate);
        show(animate);
    }

    /**
     * A true locked flag or a view that is not VISIBLE skips the hide, so hide starts only from
     * the visible state.
     */
    public void hideIfVisible(boolean animate) {
        if (!locked) {
            if (getVisibility() == View.VISIBLE) {
                hide(animate);
            }
        }
    }

    public void setSidebarSwitcher(SidebarSwitcher sidebarSwitcher) {
        this.sidebarSwitcher = sidebarSwitcher;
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
        // On first login the children play their guide animations and the flag is cleared, so
        // later calls skip the guides; otherwise only the arrow is hidden. The view becomes
        // VISIBLE either way.
        if (SidebarUtils.isFirstLogin(getContext())) {
            active = true;
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof ViewInterface) {
                    ViewInterface childInterface = (ViewInterface) child;
                    childInterface.show(animate);
                }
            }
            SidebarUtils.setFirstLogin(getContext(), false);
        } else {
            if(arrowView != null)
                arrowView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#hide(boolean)
     */
    @Override
    public void hide(boolean animate) {

        final int childCount = getChildCount();
        // One count goes to this view, plus one for each child that is a ViewInterface and
        // VISIBLE. The counting loop and the hiding loop use the same test, so every counted child
        // is hidden and every hidden child was counted.
        animationHelper.increment();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.clearAnimation();
                }
                if (child instanceof ViewInterface
                        && child.getVisibility() == View.VISIBLE) {
                    animationHelper.increment();
                }
            }
        }

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof ViewInterface
                        && child.getVisibility() == View.VISIBLE) {
                    ((ViewInterface) child).setParentView(this);
                    ViewInterface childInterface = (ViewInterface) child;
                    childInterface.hide(animate);
                }
            }
        }

        // getExitAnimation returns null here, so hide always ends by calling finishHide directly.
        if (animate && getExitAnimation() != null) {
            Animation exit = getExitAnimation();
            if (exit != null) {
                exit.setAnimationListener(new HotAreaExitListener(this, animate));
                startAnimation(exit);
            }
        } else {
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
        // Whichever finishHide comes first, from a child or from hide itself, installs
        // HotAreaCallback; the rest only decrement.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new HotAreaCallback(this));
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
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.syrolin.sidebar.widget.contract.ViewInterface#getExitAnimation()
     */
    @Override
    public Animation getExitAnimation() {
        return null;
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

    }

    /*
     * (non-Javadoc)
     *
     * @see com.syrolin.sidebar.widget.contract.ViewInterface#onFinished()
     */
    @Override
    public void onFinished() {
        // After teardown the switcher, counter and provider are gone. From then on hide and
        // finishHide cannot run, and neither can applyTheme with a HotArea set.
        if (sidebarSwitcher != null) {
            sidebarSwitcher = null;
        }
        if (animationHelper != null) {
            animationHelper = null;
        }
        if (viewProvider != null) {
            viewProvider = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewInterface) {
                ViewInterface childInterface = (ViewInterface) child;
                childInterface.onFinished();
            }
        }
        removeAllViews();
    }

    public void setInfo(Object info) {
        // Takes null or a HotArea; any other type throws ClassCastException. While the first-login
        // flag is set, a missing or invisible area keeps its current state so the guide can still
        // show.
        hotAreaInfo = (HotArea) info;
        if (null != hotAreaInfo && hotAreaInfo.isVisible()) {
            areaView.setVisibility(View.VISIBLE);
        } else {
            if (!SidebarUtils.isFirstLogin(getContext())) {
                areaView.setVisibility(View.GONE);
                areaView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public HotArea getHotAreaInfo() {
        return hotAreaInfo;
    }

    public void applyTheme() {
        // Animations are stopped and the arrow is hidden before theming. The colour only decides
        // whether an invisible area is made transparent, and a visible one gets the drawable for
        // the current side.
        if (active) {
            this.clearAnimation();
            areaView.clearAnimation();
        }
        if (arrowView != null) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.GONE);
        }
        // -1 means no theme colour, so a theme value of -1 is treated the same as no theme. The
        // normal handle string must be a decimal integer, or parseInt throws NumberFormatException.
        int color = -1;
        themeInfo = getThemeInfo();
        if (themeInfo != null) {
            color = Integer.parseInt(themeInfo.getNormalHandle());
        }
        if (hotAreaInfo != null) {
            if (hotAreaInfo.isVisible()) {
                if (SidebarManager.getInstance(getContext()).isRightOrientation()) {
                    areaView.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotarea));
                } else {
                    areaView.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotarea_left));
                }
            } else {
                if (color == -1) {
                    areaView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // This runs only when a HotArea is set, and it needs the switcher; layout type 0 and
            // an extra width of 0 are passed.
            sidebarSwitcher.updateLayout(0, createLayoutParams(0));
        }

    }

    public WindowManager.LayoutParams createLayoutParams(int width) {

        WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
        // TYPE_TOAST is used from KitKat on and TYPE_PRIORITY_PHONE before it; FLAG_NOT_FOCUSABLE
        // keeps key focus away from the window.
        layout.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? WindowManager.LayoutParams.TYPE_TOAST
                : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        layout.format = PixelFormat.RGBA_8888;
        layout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // hotAreaInfo must be set, since its bounds are read without a null check.
        HotArea area = hotAreaInfo;

        int left = area.getLeft();
        int top = area.getTop();
        int right = area.getRight();
        int bottom = area.getBottom();

        // x stays 0 because gravity pins the window to the chosen edge. Width is the area width
        // plus the extra width, and height is capped at the screen height minus the status bar.
        // Example: top 100, bottom 1500, screen 1280 and status bar 50 give 1400, capped to 1230.
        layout.x = 0;
        layout.y = top;
        layout.width = right - left + width;
        int height = SidebarUtils.screenHeight
                - SidebarUtils.getStatusBarHeight(getContext());
        layout.height = bottom - top;
        if (layout.height > height) {
            layout.height = height;
        }
        if (SidebarManager.getInstance(getContext()).isRightOrientation()) {
            layout.gravity = Gravity.RIGHT | Gravity.TOP;
        } else {
            layout.gravity = Gravity.LEFT | Gravity.TOP;
        }

        return layout;
    }

    public void setHotAreaColor() {
        // Uses themeInfo from the last applyTheme. When a theme colour exists, a visible area is
        // painted with it and an invisible one ends transparent; hotAreaInfo must then be set.
        int color = -1;
        if (themeInfo != null) {
            color = Integer.parseInt(themeInfo.getNormalHandle());
        }
        if (color != -1) {
            if (areaView != null) {
                areaView.setBackgroundColor(color);
            }
            if (!hotAreaInfo.isVisible()) {
                areaView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void setHotAreaVisible() {
        // Leaves guide mode: it clears active and hides the arrow, then shows the area only when a
        // HotArea is set and marked visible.
        active = false;
        if (arrowView != null) {
            arrowView.clearAnimation();
            arrowView.setBackgroundColor(Color.TRANSPARENT);
            arrowView.setVisibility(View.GONE);
        }
        if (hotAreaInfo != null) {
            if (hotAreaInfo.isVisible()) {
                if (areaView != null) {
                    areaView.setVisibility(View.VISIBLE);
                }
            } else {
                if (areaView != null) {
                    areaView.setVisibility(View.GONE);
                }
            }
        } else {
            if (areaView != null) {
                areaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the first record whose id equals hotAreaInfo.getStyleId(), or null when there is no
     * list or no match. hotAreaInfo must be set when the list exists.
     */
    private ItemRecord getThemeInfo() {
        // Item key 15 is read as a raw list and each element is cast to ItemRecord, so any other
        // element type throws ClassCastException.
        List themes = (List) DataRepository.getInstance(getContext()).getItem(15);
        if (themes != null) {
            for (int i = 0; i < themes.size(); i++) {
                if (((ItemRecord) themes.get(i)).getId() == hotAreaInfo.getStyleId()) {
                    return (ItemRecord) themes.get(i);
                }
            }
        }
        return null;
    }

    public void setBusinessDelegate(VibrationHandler businessDelegate) {
        this.businessDelegate = businessDelegate;
    }

}
