/*
 * Shows a vertical column of sidebar icon views that the user drags a finger over: it sizes itself
 * to at most 90% of the screen height, tracks which icon is under the finger, shows that icon's
 * title in a popup beside it, and scrolls one item at a time while the finger is above or below
 * the view. Lifting the finger on an icon either selects it, dims the others and clicks it, or
 * clears the selection and tells the VisibilityListener to dismiss its content. Hover, selection,
 * scroll and popup state live in fields shared by onTouchEvent, onSizeChanged, the scroll methods
 * and ShowTitleTask. prepare, show, hide and finishHide pass the lifecycle on to child
 * ViewInterface views. onFinished drops every reference and removes all children, so it has to be
 * the last call.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.function.apps.clean.CleanBusiness;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class SidebarDockView extends LinearLayout implements
        ViewInterface {
    /**
     * Set through setParentView and cleared in onFinished; nothing else in this class reads it.
     */
    ViewInterface parentView = null;
    /**
     * Told to dismiss its content whenever touch handling drops a selection; it has to be set with
     * setBusinessDelegate before such a gesture, because those paths call it without a null check.
     */
    private VisibilityListener businessDelegate = null;

    /**
     * Counts outstanding hide completions for one hide round; created in onFinishInflate and set
     * to null in onFinished.
     */
    private CallbackCounter animationHelper = null;

    DockViewPopupWindow popupWindow = null;
    /**
     * The top and bottom areas are built in onSizeChanged, so until the first layout both area
     * checks return false.
     */
    private Rect bottomArea = null;
    private Rect topArea = null;
    private SidebarDockIconView hoveredIcon = null;
    /**
     * Static, so one selected icon is shared by every SidebarDockView and stays set until a touch
     * path or deselectAll clears it.
     */
    public static SidebarDockIconView selectedIcon = null;

    private Scroller scroller = null;
    /**
     * Height of one row, taken from the widest child in onMeasure; every scroll step moves by
     * exactly this amount.
     */
    private int itemHeight = 0;
    private int minScrollY = 0;
    private int maxScrollY = 0;
    /**
     * -1 means no scroll region, 0 above the view, 1 over an icon and 2 below the view; comparing
     * against it lets scrollUp and scrollDown start only when the finger enters a region, not on
     * every move.
     */
    private int scrollState = -1;
    /**
     * Number of itemHeight steps that onSizeChanged scrolled down to reveal selectedIcon; the next
     * size change undoes them first.
     */
    private int scrollStepCount;
    private ShowTitleTask pendingTitleTask = null;
    /**
     * When false, lifting on an icon clears the selection instead of selecting that icon.
     */
    boolean expandEnabled = false;
    /**
     * Becomes true when a move enters a different icon, goes back to false on lift, and is read by
     * handleItemType.
     */
    private boolean hasMoved = false;

    private WindowManager windowManager;
    /**
     * Message 0 is queued by scrollUp and message 1 by scrollDown.
     */
    private Handler scrollHandler = new DockHandler(this);

    /**
     * 1 after dimOthers has marked an icon as selected, and 0 after any path clears the selection.
     */
    private int selectionState = 0;

    private Animation.AnimationListener layoutAnimationListener = new DockAnimationListener(
            this);

    public SidebarDockView(Context context) {
        super(context);
    }

    public SidebarDockView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These objects exist only after inflation finishes; onMeasure, touch handling and hide
        // use them without null checks.
        animationHelper = new CallbackCounter();
        scroller = new Scroller(getContext());
        View content = LayoutInflater.from(getContext()).inflate(R.layout.sidebar_popupwindonw_layout, null);
        popupWindow = new DockViewPopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this view's own specs before the widest one is chosen.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With no children only super's dimensions apply, and maxScrollY keeps whatever value it
        // had before.
        int count = getChildCount();
        if (count > 0) {
            int widthMax = 0;
            int curIndex = 0;
            // 获得最宽的子控件
            for (int i = 0; i < count; i++) {
                if (widthMax < getChildAt(i).getMeasuredWidth()) {
                    widthMax = getChildAt(i).getMeasuredWidth();
                    curIndex = i;
                }
            }

            // The widest child's height becomes the height of every row, so rows are treated as
            // equal in height.
            View child = getChildAt(curIndex);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            minScrollY = 0;
            itemHeight = height;
            // 最多使用屏幕高度的90%
            int scrollViewHeight = (int) (windowManager.getDefaultDisplay()
                    .getHeight() * 0.9f);
            // Example: a 2000 px display allows 1800 px; 14 rows of 160 px need 2240, so
            // visibleCount is 11, the view measures 1760 px and maxScrollY is 160 × 3 = 480. Five
            // rows need only 800 px, so the view measures 800 px and cannot scroll.
            if (height * count > scrollViewHeight) {
                int visibleCount = scrollViewHeight / height;
                setMeasuredDimension(width, height * visibleCount);
                // 总高度减去可见高度，即为最大容许滑动距离
                maxScrollY = height * (count - visibleCount);
            } else {
                setMeasuredDimension(width, height * count);
                maxScrollY = 0;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 以cursor上、下1/8部分边界为滚动边界
        int offset = h / 8;
        topArea = new Rect(0, 0 - offset, w, 0);
        bottomArea = new Rect(0, h, w, offset + h);
        // 恢复上一次为显示选中图标所做的滚动
        for (int i = 0; i < scrollStepCount; i++) {
            scrollBy(0, -itemHeight);
        }
        scrollStepCount = 0;
        // Example: a selected icon with top 1920, scrollY 0 and h 1760 gives pos 1920 ≥ 1760, so
        // the view scrolls 160; pos 1760 is still ≥ 1760, so it scrolls again; pos 1600 stops the
        // loop with scrollStepCount at 2.
        if (selectedIcon != null) {
            // 当被高亮的图标不在有效区域范围内时，滑动到有效区域内
            int pos = selectedIcon.getTop() - getScrollY();
            while (pos >= bottomArea.top) {
                Log.d("DockScroll", "Scrolling DOW");
                scrollBy(0, itemHeight);
                pos -= itemHeight;
                scrollStepCount++;
            }
        }
        // The next scroll step starts from where these steps left the view.
        scroller.setFinalY(getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the children, so the icons never see touches directly;
        // onTouchEvent finds the icon under the finger itself with findIconAt.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While CleanBusiness.canClick() is false, the event is dropped without touching hover,
        // popup or scroll state.
        if(!CleanBusiness.canClick()){
             return false;
        }
        // The method returns super's result, whatever the branches below do.
        boolean consumed = super.onTouchEvent(event);

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            // 按下
            case MotionEvent.ACTION_DOWN: {
                SidebarDockIconView pressedIcon = findIconAt(x, y);
                // A press on the icon that is already hovered changes nothing.
                if (pressedIcon != null && hoveredIcon != pressedIcon) {
                    // Pressing another icon while one is selected drops that selection by calling
                    // dismissContent(false) and clearing selectedIcon.
                    if (selectionState == 1 && pressedIcon != selectedIcon) {
                        businessDelegate.dismissContent(false);
                        selectedIcon = null;
                        selectionState = 0;
                    }
                    hoveredIcon = pressedIcon;
                    pressedIcon.setIconState(1, 4096, 1048576, true);

                    // 延迟显示标题
                    if (pendingTitleTask == null) {
                        pendingTitleTask = new ShowTitleTask(
                                hoveredIcon, hoveredIcon.getIconTitle());
                        postDelayed(pendingTitleTask, 300);
                    } else {
                        removeCallbacks(pendingTitleTask);
                        pendingTitleTask.update(hoveredIcon,
                                hoveredIcon.getIconTitle());
                        postDelayed(pendingTitleTask, 300);
                    }
                }
                break;
            }
            // 滑动
            case MotionEvent.ACTION_MOVE:
                // True for any y above the view's top edge, including after the finger has been
                // dragged off the view.
                if (isInTopArea(x, y)) {
                    if (selectionState == 1) {
                        businessDelegate.dismissContent(false);
                        selectedIcon = null;
                        selectionState = 0;
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (hoveredIcon != null) {
                        hoveredIcon.setIconState(16, 4096, 1048576, true);
                        hoveredIcon = null;
                    }
                    // scrollUp queues message 0; setting scrollState to 0 stops later moves in the
                    // same region from starting it again.
                    if (scrollState != 0) {
                        scrollUp();
                        scrollState = 0;
                    }
                    if (scrollHandler != null) {
                        // Drops any pending downward message so only one direction stays queued.
                        scrollHandler.removeMessages(1);
                    }

                } else if (isInBottomArea(x, y)) {
                    if (selectionState == 1) {
                        businessDelegate.dismissContent(false);
                        selectedIcon = null;
                        selectionState = 0;
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // 离开图标范围
                    if (hoveredIcon != null) {
                        hoveredIcon.setIconState(16, 4096, 1048576, true);
                        hoveredIcon = null;
                    }
                    if (scrollState != 2) {
                        scrollDown();
                        scrollState = 2;
                    }
                    if (scrollHandler != null) {
                        scrollHandler.removeMessages(0);
                    }
                } else {
                    // Over the body of the view both pending scroll messages are cancelled, which
                    // stops the automatic scrolling.
                    scrollHandler.removeMessages(0);
                    scrollHandler.removeMessages(1);
                    SidebarDockIconView iconView = findIconAt(x, y);
                    if (iconView != null) {
                        // Setting scrollState to 1 makes the next entry into the top or bottom
                        // area start scrolling again.
                        scrollState = 1;
                        // 进入图标范围
                        if (hoveredIcon != iconView) {
                            hasMoved = true;
                            if (selectionState == 1 && iconView != selectedIcon) {
                                businessDelegate.dismissContent(false);
                                selectedIcon = null;
                                selectionState = 0;
                            }
                            if (hoveredIcon != null) {
                                hoveredIcon.setIconState(16, 4096, 1048576, true);
                            }
                            hoveredIcon = iconView;

                            hoveredIcon.setIconState(1, 4096, 1048576, true);

                            if (pendingTitleTask == null) {
                                pendingTitleTask = new ShowTitleTask(
                                        hoveredIcon, hoveredIcon.getIconTitle());
                                // Posted without delay here, since the finger is already sliding
                                // across the icons.
                                post(pendingTitleTask);
                            } else {
                                removeCallbacks(pendingTitleTask);
                                pendingTitleTask.update(hoveredIcon,
                                        hoveredIcon.getIconTitle());
                                post(pendingTitleTask);
                            }
                        }
                    } else {
                        if (selectionState == 1) {
                            businessDelegate.dismissContent(false);
                            selectedIcon = null;
                            selectionState = 0;
                        }
                        // 离开图标范围
                        if (hoveredIcon != null) {
                            hoveredIcon.setIconState(16, 4096, 1048576, true);
                            hoveredIcon = null;
                        }
                        // Reset so that entering the top or bottom area starts scrolling again.
                        scrollState = -1;
                    }
                }
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
                // 抬起时关闭PopupWindow，取消滚动消息
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                scrollHandler.removeMessages(0);
                scrollHandler.removeMessages(1);
                // 取消弹出popupwindow的事件
                removeCallbacks(pendingTitleTask);
                // 如果在滚动区域，不让选中图标
                if (isInTopArea(x, y) || isInBottomArea(x, y)) {
                    if (selectionState == 1) {
                        businessDelegate.dismissContent(false);
                        selectedIcon = null;
                        selectionState = 0;
                    }
                    if (hoveredIcon != null) {
                        hoveredIcon.setIconState(16, 4096, 1048576, true);
                        hoveredIcon = null;
                    }
                } else {
                    SidebarDockIconView cell = findIconAt(x, y);
                    if (cell != null) {
                        // 进入图标范围
                        if (hoveredIcon != null && hoveredIcon != cell) {
                            hoveredIcon.setIconState(16, 4096, 1048576, true);
                        }
                        hoveredIcon = cell;
                        // 选中状态不是自己且expandEnabled打开时，选中该图标
                        if (selectedIcon != hoveredIcon && expandEnabled) {
                            selectedIcon = hoveredIcon;
                            hoveredIcon.setIconState(1, 4096, 1048576, true);
                            hoveredIcon.performClick();
                            dimOthers(selectedIcon, true);
                            // handleItemType reads hoveredIcon, so it has to run before
                            // hoveredIcon is cleared on the next line.
                            handleItemType();
                            hoveredIcon = null;
                        } else {
                            // Tapping the icon that is already selected, or any icon while
                            // expandEnabled is false, clears the selection and calls
                            // dismissContent(true).
                            hoveredIcon = null;
                            // 取消选中状态
                            businessDelegate.dismissContent(true);
                            // Resets every icon and sets selectedIcon and selectionState back
                            // after the delegate has been told.
                            deselectAll(true);
                        }
                    } else {
                        if (hoveredIcon != null) {
                            hoveredIcon.setIconState(16, 4096, 1048576, true);
                            hoveredIcon = null;
                        }
                        // Reached when y is inside the view but no visible child covers it.
                        deselectAll(true);
                    }
                }
                // hasMoved lasts one gesture only.
                hasMoved = false;
                break;
            // 取消或在视图外的触摸事件
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // ACTION_CANCEL falls through to here as well, so it is logged under the same
                // message.
                Log.e("DockTouch", "MotionEvent.ACTION_OUTSIDE");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                scrollHandler.removeMessages(0);
                scrollHandler.removeMessages(1);
                if (hoveredIcon != null) {
                    hoveredIcon.setIconState(16, 4096, 1048576, true);
                    hoveredIcon = null;
                }
                // 取消选中状态
                deselectAll(true);
                // Makes the next move into a scroll region start scrolling again.
                scrollState = -1;
                break;

        }
        return consumed;
    }

    /**
     * 重置Dock面板：关闭PopupWindow，取消各种事件，清除hover状态
     */
    public void reset() {
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Unlike the touch paths, reset leaves selectedIcon and selectionState unchanged.
        if (pendingTitleTask != null) {
            removeCallbacks(pendingTitleTask);
        }
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
        if (hoveredIcon != null) {
            hoveredIcon.setIconState(16, 4096, 1048576, true);
            hoveredIcon = null;
        }
    }

    public void setBusinessDelegate(VisibilityListener listener) {
        businessDelegate = listener;
    }

    /**
     * 处理不同类型item的相关事件
     */
    private void handleItemType() {
        switch (hoveredIcon.getItemInfo().getIconId()) {
            case 0:
                if (hasMoved) {
                }
                break;
            case 5:
                if (hasMoved) {
                }
                break;
            case 6:
                if (hasMoved) {
                }
                break;
            case 7:
                if (hasMoved) {
                }
                break;
            case 8:
                if (hasMoved) {
                }
                break;
            case 9:
                if (hasMoved) {
                }
                break;
            case 10:
                if (hasMoved) {
                }
                break;
            case 11:
                if (hasMoved) {
                }
                break;
        }
    }

    /**
     * 判断坐标是否在顶部不能点击区域
     *
     * @return 在区域内，true; 否则，false
     */
    private boolean isInTopArea(int x, int y) {
        // Compares y only with topArea.bottom, which is 0, so x and the area's height are ignored:
        // any y < 0 counts once the view has been laid out.
        return topArea != null && (topArea.bottom > y);
    }

    /**
     * 判断坐标是否在底部不能点击区域
     *
     * @return 在区域内，true; 否则，false
     */
    private boolean isInBottomArea(int x, int y) {
        // Likewise true for any y greater than the view's height.
        return bottomArea != null && (bottomArea.top < y);
    }

    /**
     * 通过坐标获得被点击的view
     *
     * @return view
     */
    private SidebarDockIconView findIconAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // Adding the scroll offsets turns view coordinates into content coordinates.
                // Example: y = 100 with scrollY 160 and a child whose top is 160 gives localY 100,
                // which falls inside a 160 px row.
                if (isPointInView(child, x + getScrollX() - child.getLeft(), y
                        + getScrollY() - child.getTop())) {
                    // The cast expects every child to be a SidebarDockIconView; the first visible
                    // child in index order that matches wins.
                    return (SidebarDockIconView) child;
                }
            }
        }
        return null;
    }

    /**
     * 判断坐标是否在子控件内（只检查纵向）
     *
     * @return 在子控件内，true；否则，false
     */
    private boolean isPointInView(View view, float localX, float localY) {
        // Only the vertical position is tested, using the half-open range from 0 up to the child's
        // height.
        return (localY >= 0)
                && (localY < ((view.getBottom() - view.getTop())));
    }

    /**
     * 向上滚动
     */
    final void scrollUp() {
        // 若当前位移大于minScrollY则滚
        if (scroller.getFinalY() > minScrollY) {
            if (scroller.isFinished()) {
                scroller.startScroll(0, scroller.getFinalY(), 0, -itemHeight,
                        250);
                invalidate();
            }
            // A new step starts only once the previous one has finished, but message 0 is queued
            // on every call while finalY is above minScrollY.
            scrollHandler.sendEmptyMessageDelayed(0, 250);
        }
    }

    /**
     * 向下滚动
     */
    final void scrollDown() {
        // 若当前位移小于maxScrollY则滚
        if (scroller.getFinalY() < maxScrollY) {
            // Same as scrollUp in the other direction, stopping at maxScrollY and queuing message
            // 1.
            if (scroller.isFinished()) {
                scroller.startScroll(0, scroller.getFinalY(), 0, itemHeight,
                        250);
                invalidate();
            }
            scrollHandler.sendEmptyMessageDelayed(1, 250);
        }
    }

    /**
     * 显示文件夹标题或者app标题
     *
     * @param target 被选中或者hover的View
     */
    void showTitlePopup(SidebarDockIconView target, String title) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setTitleText(title);
        int left, top;
        left = target.getWidth();
        top = target.getHeight();
        Paint.FontMetrics fm = popupWindow.getTitleView().getPaint()
                .getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int textWidth = (int) popupWindow.getTitleView().getPaint()
                .measureText(title);
        // Example: for an icon 160 px high and text 40 px high, top becomes -(200 / 2) = -100.
        // With right orientation, text 120 px wide and padding 10, left becomes -140, placing the
        // popup to the left of the icon; otherwise left is the icon's width, to its right.
        if ((SidebarManager.getInstance(
                getContext()).isRightOrientation())) {
            left = -(textWidth + getResources().getDimensionPixelOffset(
                    R.dimen.sidebar_popupwindow_padding) * 2);
            top = -((top + textHeight) / 2);
        } else {
            top = -((top + textHeight) / 2);
        }

        // showAsDropDown measures its offsets from the anchor's bottom-left corner, so yoff -100
        // against a 160 px icon places a 40 px line of text at 60 to 100, centred on the icon.
        popupWindow.showAsDropDown(target, left, top);

    }

    @Override
    public void computeScroll() {
        // The invalidate calls in scrollUp and scrollDown lead to redraws that call this method;
        // each call moves the view until the Scroller reports that it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
        }
    }

    /**
     * 设置所有子控件取消选中状态
     *
     * @param animate 变化是否使用动画
     */
    public void deselectAll(boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((SidebarDockIconView) getChildAt(i)).setIconState(16, 4096,
                    1048576, animate);
        }
        // Clears the static selection that is shared by every instance.
        selectedIcon = null;
        selectionState = 0;
    }

    /**
     * 更新除v之外所有子控件的状态，并进入选中状态
     *
     * @param v       控件
     * @param animate 变化是否使用动画
     */
    public void dimOthers(View v, boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SidebarDockIconView child = (SidebarDockIconView) getChildAt(i);
            if (child != v) {
                // Every other icon gets 256 as the second argument, where the hover and deselect
                // paths pass 4096.
                child.setIconState(16, 256, 1048576, animate);
            }
        }
        selectionState = 1;
    }

    @Override
    public void prepare(boolean isAnimation) {
        setVisibility(View.VISIBLE);
        LayoutAnimationController controller = new LayoutAnimationController(
                getChildLayoutAnimation());
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // A delay of 0.25 of the 150 ms child animation starts each child about 37.5 ms after the
        // one before it, in index order.
        controller.setDelay(0.25f);
        setLayoutAnimationListener(layoutAnimationListener);
        setLayoutAnimation(controller);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is given this view as its parent before it prepares.
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).setParentView(this);
                ((ViewInterface) child).prepare(isAnimation);
            }
        }
    }

    @Override
    public void show(boolean isAnimation) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).show(isAnimation);
            }
        }
    }

    @Override
    public void hide(boolean isAnimation) {
        // One count for this view's own exit plus one for each ViewInterface child, all added
        // before any child's hide runs, so a child that finishes at once decrements against the
        // full total.
        animationHelper.increment();
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof ViewInterface) {
                    ((ViewInterface) child).setParentView(this);
                    ((ViewInterface) child).hide(isAnimation);
                }
            }
        }

        // Without animation, this view's own share is finished at once; otherwise
        // ExitAnimationListener gets this view and the flag for the 200 ms fade.
        if (!isAnimation || getExitAnimation() == null) {
            finishHide(isAnimation);
        } else {
            Animation animation = getExitAnimation();
            if (animation != null) {
                animation
                        .setAnimationListener(new ExitAnimationListener(this,
                                isAnimation));
                startAnimation(animation);
            }
        }

    }

    @Override
    public void finishHide(boolean isAnimation) {
        // The callback is set only by the first finishHide of a round, so DockHideCallback keeps
        // the flag from that first call.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new DockHideCallback(this, isAnimation));
        }
        animationHelper.decrement();
    }

    public void setInfo(Object info) {
    }

    @Override
    public Animation getEnterAnimation() {
        return null;
    }

    @Override
    public Animation getExitAnimation() {
        // A new fade from opaque to transparent over 200 ms is built on every call.
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        return animation;
    }

    @Override
    public void setParentView(ViewInterface parentView) {
        this.parentView = parentView;
    }

    /**
     * 子控件进入时的布局动画
     */
    private Animation getChildLayoutAnimation() {
        // -1 starts each child one of its own widths to the left, and 1 starts it one width to the
        // right when the sidebar has right orientation.
        float fromDelta = -1;
        if ((SidebarManager.getInstance(getContext()).isRightOrientation())) {
            fromDelta = 1;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromDelta,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        // 每个子控件动画的时长
        animation.setDuration(150);
        animation.setInterpolator(new DecelerateInterpolator(1.5f));
        return animation;
    }

    @Override
    public void onFinished() {
        // After this, animationHelper and popupWindow are null, so hide, finishHide and touch
        // handling must not run again on this view. reset checks popupWindow for null.
        if (animationHelper != null) {
            animationHelper = null;
        }
        if (businessDelegate != null) {
            businessDelegate = null;
        }
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (hoveredIcon != null) {
            hoveredIcon = null;
        }
        if (parentView != null) {
            parentView = null;
        }
        if (pendingTitleTask != null) {
            removeCallbacks(pendingTitleTask);
            pendingTitleTask = null;
        }
        // Each child's animation is cleared and its onFinished runs before removeAllViews detaches
        // it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            if (child instanceof ViewInterface) {
                ((ViewInterface) child).onFinished();
            }
        }
        removeAllViews();
    }

    /**
     * 显示图标标题的任务
     */
    private class ShowTitleTask implements Runnable {
        /**
         * The icon and title that run() passes to showTitlePopup.
         */
        SidebarDockIconView icon;
        String title;

        public ShowTitleTask(SidebarDockIconView v, String t) {
            icon = v;
            title = t;
        }

        /**
         * Swaps the target so that one Runnable object can be removed and posted again without
         * making a new one.
         */
        public void update(SidebarDockIconView v, String t) {
            icon = v;
            title = t;
        }

        @Override
        public void run() {
            // Runs on the UI thread because it is only queued through this view's post and
            // postDelayed.
            showTitlePopup(icon, title);
        }

    }

}
