/*
 * Hosts the sidebar's dock and content children and coordinates showing, hiding and touch routing
 * between them. The delegate supplies both children in setBusinessDelegate, onLayout pins the dock
 * to one edge and gives the rest to the content, and touch dispatch sends each gesture to the
 * child it started on. Hiding counts one pending finish for this view plus one per ViewInterface
 * child; children report back through finishHide.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.SidebarSwitcher;
import com.syrolin.sidebar.widget.contract.ViewInterface;

public class SidebarMainView extends RelativeLayout implements ViewInterface {
	/**
	 * Created in onFinishInflate and set to null in onFinished, so hide and finishHide need it
	 * between those two calls.
	 */
	private CallbackCounter animationController = null;
	SidebarSwitcher sidebarSwitcher;
	private MainViewBusiness businessDelegate = null;
	private SidebarDockView dockView = null;
	private SidebarContentView contentView = null;
	/**
	 * Holds the dock's bounds; the right-edge layout writes into it and passes it to the delegate
	 * to save.
	 */
	private SideItem info = null;

	public SidebarMainView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public SidebarMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SidebarMainView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.d("jdm", "onFinishInflateonFinishInflateonFinishInflate");
		animationController = new CallbackCounter();

		// Pairs with the unregister call in onFinishInflate's counterpart, onFinished; the
		// receiver is built with this view as its target.
		getContext().registerReceiver(dismissReceiver,
				new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}



	/**
	 * While true, touches go to the dock instead of being split between the children; it clears on
	 * DOWN, UP or CANCEL.
	 */
	private boolean firstInMainView;
	/**
	 * Set by hide and cleared by MainViewHideCallback; it stops exitIfVisible from starting a
	 * second hide while one is running.
	 */
	boolean exiting = false;


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final int childCount = getChildCount();
		final boolean isRightPosition = SidebarManager
				.getInstance(getContext()).isRightOrientation();

		if (childCount > 0) {
			if (isRightPosition) {
				int width = dockView.getWidth();
				int height = dockView.getHeight();
				// Example: r = 1080, t = 0, b = 1920 and a 100 by 600 dock give innerLeft 980 and
				// innerTop 660, so the dock spans 980 to 1080 across and 660 to 1260 down, and the
				// content takes l to 980.
				int innerLeft = r - width;
				int innerTop = (b - t - height) / 2;
				dockView.layout(innerLeft, innerTop, r, innerTop + height);
				info.setLeft(innerLeft);
				info.setRight(r);
				info.setBottom(innerTop + height);
				info.setTop(innerTop);

				// Only the right-edge layout records and saves bounds; info must be set before
				// layout or this branch throws NullPointerException.
				businessDelegate.saveInfo(this.info);

				contentView.layout(l, t, innerLeft, b);
			} else {
				int width = dockView.getWidth();
				int height = dockView.getHeight();
				int innerTop = (b - t - height) / 2;
				// On the left the dock runs from l to its own width and the content fills
				// everything right of that width.
				dockView.layout(l, innerTop, width, innerTop + height);
				contentView.layout(width, t, r, b);
			}
		}
	}

	@Override
	public boolean performClick() {
		Log.d("jdm", "MainView performClick");
		// A click first closes any open content; only when none is open does it hide the whole
		// main view.
		if (contentView.getChildCount() > 0) {
			contentView.dismissChildren(true, true);
		} else {
			exitIfVisible(true);
		}
		return true;
	}

	/**
	 * Shows this view and prepares its children, running the enter animation
	 * if requested.
	 */
	@Override
	public void prepare(boolean animate) {
		setVisibility(View.VISIBLE);
		if (animate) {
			Animation animation = getEnterAnimation();
			if (animation != null) {
				clearAnimation();
				startAnimation(animation);
			}
		}

		// Each ViewInterface child gets this view as parent before prepare, so its later
		// finishHide calls come back here.
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child instanceof ViewInterface) {
				((ViewInterface) child).setParentView(this);
				((ViewInterface) child).prepare(animate);
			}
		}
	}

	@Override
	public void show(boolean animate) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof ViewInterface) {
				((ViewInterface) child).show(animate);
			}
		}
	}

	/**
	 * Hide its all child views, and set the parent view`s visibility to
	 * {@link View#GONE}.
	 */
	@Override
	public void hide(boolean animate) {
		// The counter is raised once for this view and once per ViewInterface child, matching the
		// finishHide calls expected: one from each child's hide callback and one from this view
		// below.
		exiting = true;
		animationController.increment();
		int childCount = getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				if (getChildAt(i) instanceof ViewInterface) {
					animationController.increment();
				}
			}
		}

		// hide its children
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child instanceof ViewInterface) {
					((ViewInterface) child).setParentView(this);
					((ViewInterface) child).hide(animate);
				}
			}
		}

		// getExitAnimation returns null in this class, so unless a subclass overrides it, hide
		// ends by calling finishHide directly for this view's own share.
		if ((animate) && (getExitAnimation() != null)) {
			Animation exitAnimation = getExitAnimation();
			if (exitAnimation != null) {
				exitAnimation
						.setAnimationListener(new MainViewExitAnimListener(this,
								animate));
				startAnimation(exitAnimation);
			}
		} else {
			finishHide(animate);
		}
	}

	@Override
	public void finishHide(boolean animate) {

		// The hide callback is attached on the first finishHide and reused by later hides.
		if (animationController.getCallback() == null) {
			animationController.setCallback(new MainViewHideCallback(this));
		}
		animationController.decrement();
	}

	@Override
	public void setParentView(ViewInterface parentView) {
		// Do nothing.
	}

	@Override
	public Animation getEnterAnimation() {

		return null;
	}

	@Override
	public Animation getExitAnimation() {
		return null;
	}

	public void setSidebarSwitcher(SidebarSwitcher sidebarSwitcher) {
		this.sidebarSwitcher = sidebarSwitcher;
	}

	public void setVisibleAll(boolean animate) {
		prepare(animate);
		show(animate);
	}

	public void exitIfVisible(boolean animate) {

		// Hides only a visible view that is not already exiting, so repeated clicks or broadcasts
		// start at most one hide.
		if ((!exiting) && (getVisibility() == View.VISIBLE)) {
			hide(animate);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Copy shifted into the dock's coordinates; the original stays in this view's coordinates
		// for hit tests and drag-out checks. Example: dock at left 980, top 660 with no scroll
		// turns a touch at (1000, 700) into (20, 40).
		MotionEvent newEvent = MotionEvent.obtain(event);
		newEvent.offsetLocation(getScrollX() - dockView.getLeft(),
				getScrollY() - dockView.getTop());
		if (firstInMainView) {
			switch (action) {
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setFirstInMainView(false);
					break;
				// In first-touch mode a DOWN is routed like a normal gesture and ends the mode,
				// returning early after recycling the copy.
				case MotionEvent.ACTION_DOWN:
					dispatchToChildren(event, newEvent);
					setFirstInMainView(false);
					newEvent.recycle();
					return true;
			}
			// The first MOVE after continueDockEffect is set is turned into a DOWN so the dock
			// sees a fresh gesture start; the flag is used once.
			if (continueDockEffect && MotionEvent.ACTION_MOVE == action) {
				newEvent.setAction(MotionEvent.ACTION_DOWN);
				continueDockEffect = false;
			}

			if (isDockDraggedOut(event)) {
				dockView.reset();
			} else {
				dockView.dispatchTouchEvent(newEvent);
			}
		} else {
			dispatchToChildren(event, newEvent);
		}
		newEvent.recycle();
		return true;
	}


	private void dispatchToChildren(MotionEvent event, MotionEvent dockEvent) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		// Copy in content coordinates; dockEvent already holds dock coordinates.
		MotionEvent contentEvent = MotionEvent.obtain(event);
		contentEvent.offsetLocation(getScrollX() - contentView.getLeft(),
				getScrollY() - contentView.getTop());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A DOWN inside the dock goes to the dock, otherwise one inside the content goes
				// to the content; the flags record which child owns the rest of the gesture.
				if (!dockTouched && isPointInView(dockView, touchX, touchY)) {
					dockView.dispatchTouchEvent(dockEvent);
					dockTouched = true;
				} else if (!contentTouched
						&& isPointInView(contentView, touchX, touchY)) {
					contentView.dispatchTouchEvent(contentEvent);
					contentTouched = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// A release dragged far from the dock resets it instead of delivering the event; a
				// content release that the content does not consume counts as a click on this view
				// when it is an UP.
				if (dockTouched && !isDockDraggedOut(event)) {
					dockView.dispatchTouchEvent(dockEvent);
				} else if (dockTouched && isDockDraggedOut(event)) {
					dockView.reset();
				} else if (contentTouched
						&& !contentView.dispatchTouchEvent(contentEvent)) {
					if (contentEvent.getAction() == MotionEvent.ACTION_UP) {
						performClick();
					}
				}
				// Both owner flags clear on every UP, CANCEL or OUTSIDE so the next DOWN chooses a
				// child afresh.
				dockTouched = false;
				contentTouched = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dockTouched && !isDockDraggedOut(event)) {
					dockView.dispatchTouchEvent(dockEvent);
				} else if (dockTouched && isDockDraggedOut(event)) {
					dockView.reset();
				} else if (contentTouched) {
					contentView.dispatchTouchEvent(contentEvent);
				}
				break;
			default:
				break;
		}
		contentEvent.recycle();
	}

	private boolean dockTouched;
	private boolean contentTouched;

	/**
	 * True once the touch lies more than one dock width beyond the dock's inner edge. Example on
	 * the right: dock left 980 and width 100 means x below 880; a dock of width 0 never counts.
	 */
	private boolean isDockDraggedOut(MotionEvent event) {
		boolean draggedOut = false;
		if (SidebarManager.getInstance(getContext()).isRightOrientation()) {
			if (((dockView.getLeft() - event.getX()) > dockView.getWidth())
					&& (dockView.getWidth() > 0)) {
				draggedOut = true;
			}
		} else {
			if (((event.getX() - dockView.getRight()) > dockView.getWidth())
					&& (dockView.getWidth() > 0)) {
				draggedOut = true;
			}
		}
		return draggedOut;
	}

	private boolean continueDockEffect;

	public void setContinueDockEffect(boolean continueDockEffect) {
		this.continueDockEffect = continueDockEffect;
	}

	public void setFirstInMainView(boolean firstInMainView) {
		this.firstInMainView = firstInMainView;
	}

	/**
	 * The point is in parent coordinates; left and top edges count as inside, right and bottom
	 * edges do not.
	 */
	private boolean isPointInView(View view, int x, int y) {
		int left = x - view.getLeft();
		int top = y - view.getTop();
		return (left >= 0) && (left < (view.getRight() - view.getLeft()))
				&& (top >= 0) && (top < (view.getBottom() - view.getTop()));
	}

	public void setBusinessDelegate(MainViewBusiness businessDelegate) {
		this.businessDelegate = businessDelegate;
		// Children are fetched and added only on the first call, dock before content, so later
		// calls only replace the delegate.
		if (dockView == null) {
			this.dockView = (SidebarDockView) this.businessDelegate
					.getDockView();
			addView(dockView);
		}
		if (contentView == null) {
			this.contentView = (SidebarContentView) this.businessDelegate.getContentView();
			addView(contentView);
		}

	}

	@Override
	public void onFinished() {
		// Undoes the registration made in onFinishInflate; afterwards the counter and delegate are
		// null, so hide and finishHide must not run.
		getContext().unregisterReceiver(dismissReceiver);

		if (sidebarSwitcher != null) {
			sidebarSwitcher = null;
		}

		if (animationController != null) {
			animationController = null;
		}

		if (businessDelegate != null) {
			businessDelegate = null;
		}

		int i = 0;
		for (; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.clearAnimation();
			if ((child instanceof ViewInterface)) {
				((ViewInterface) child).onFinished();
			}
		}

		if (dockView != null) {
			dockView.onFinished();
			dockView = null;
		}

		if (contentView != null) {
			contentView.onFinished();
			contentView = null;
		}

		removeAllViews();
	}

	public void setInfo(Object info) {
		this.info = ((SideItem) info);
	}

	public void requestClose() {
		if (this.businessDelegate != null) {
			this.businessDelegate.onClose();
		}
	}

	private BroadcastReceiver dismissReceiver = new CloseSystemDialogsReceiver(this);

}
