/*
 * Holds a content child and lays it against its right or left side, as SidebarManager's
 * orientation says, vertically centred on a stored location. Adding a child removes earlier ones
 * at once, while dismissChildren can instead play each child's exit animation. prepare, show and
 * hide pass down to every child that is a ViewInterface. hide counts one pending completion for
 * this view and one per such child in a CallbackCounter, and finishHide decrements that count.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

import java.util.HashMap;

public class SidebarContentView extends RelativeLayout implements ViewInterface{
	private RefreshCallback businessDelegate = null;
	private CallbackCounter animationHelper = null;
	ViewInterface parentView = null;
	/**
	 * Holds window coordinates, and only index 1 (Y) is read. setChildLocation keeps the caller's
	 * array itself, so onLayout later writes into that array.
	 */
	private int[] childLocation = new int[2];
	/**
	 * Maps each running child exit animation to its view, so a view that is already exiting is not
	 * given a second one.
	 */
	HashMap<Animation, View> exitAnimations = new HashMap<Animation, View>();
	
	public SidebarContentView(Context context) {
		super(context);
	}

	public SidebarContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SidebarContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The counter is only made here, so hide and finishHide need this view to have been
		// inflated from XML.
		animationHelper = new CallbackCounter();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("wbq", "Contente onLayout");
		super.onLayout(changed, l, t, r, b);
		int childCount = getChildCount();
		// With a selected dock icon, childLocation[1] becomes the Y of that icon's vertical centre
		// in the window; otherwise the last stored location is used.
		SidebarDockIconView selectedIcon = SidebarDockView.selectedIcon;
		if(selectedIcon != null){
			selectedIcon.getLocationInWindow(childLocation);
			childLocation[1] += selectedIcon.getHeight() / 2; 
		}
		int childLeft = 0, childTop = 0, childRight = 0, childBottom = 0;
		if (childCount > 0) {
			// Only the first child is moved; any others keep the positions super.onLayout gave
			// them.
			View childView = getChildAt(0);
			int childHeight = childView.getHeight();
			int childWidth = childView.getWidth();
			childLeft = childView.getLeft();
			childRight = childView.getRight();
			if(SidebarManager.getInstance(getContext()).isRightOrientation()){
				// On the right side the child ends at r and starts at r minus its width, but not
				// before l: with l 0, r 300 and width 200 it spans 100 to 300. On the left side it
				// starts at 0 and ends at its width, capped at r.
				if (r - childWidth >= l) {
					childLeft = r - childWidth;
				} else {
					childLeft = l;
				}
				childRight = r;
			}else{
				if (childWidth <= r) {
					childRight = childWidth;
				} else {
					childRight = r;
				}
				childLeft = 0;
			}
			// The child is centred on childLocation[1] and clamped to t and b. When only one side
			// is clamped, the lost height is added on the other side, up to its bound. With t 0, b
			// 1000, height 400 and centre 100: bottom is 300, top is clamped from -100 to 0, the
			// offset is 100, so the child spans 0 to 400.
			boolean bottomAlone = true, topAlone = true;
			if (childLocation[1] + childHeight / 2 > b) {
				childBottom = b;
				bottomAlone = false;
			} else {
				childBottom = childLocation[1] + childHeight / 2;
			}
			if (childLocation[1] - childHeight / 2 < t) {
				childTop = t;
				topAlone = false;
			} else {
				childTop = childLocation[1] - childHeight / 2;
			}
			if (bottomAlone && !topAlone) {
				int hOffset = childHeight - (childBottom - childTop);
				if (childBottom + hOffset <= b) {
					childBottom += hOffset;
				} else {
					childBottom = b;
				}
			} else if (!bottomAlone && topAlone) {
				int hOffset = childHeight - (childBottom - childTop);
				if (childTop - hOffset >= t) {
					childTop -= hOffset;
				} else {
					childTop = t;
				}
			}
			childView.layout(childLeft, childTop, childRight, childBottom);
		}
	}
	
	/**
	 * Only this one-argument overload replaces existing children. They are removed without
	 * animation, then the new child is attached and its enter animation starts.
	 */
	@Override
	public void addView(View child) {
		if(getChildCount() > 0){
			removeChildViews(false);
		}
		super.addView(child);
		if(child instanceof ViewInterface){
			child.startAnimation(((ViewInterface)child).getEnterAnimation());
		}
	}
	
	public void setBusinessDelegate(RefreshCallback businessDelegate) {
		this.businessDelegate = businessDelegate;
	}
	
	/**
	 * 清空当前界面所有View，isAnim为true时执行退出动画
	 */
	public boolean dismissChildren(boolean isAnim, boolean needRefresh) {
		if (getChildCount() > 0) {
			removeChildViews(isAnim);
			if(needRefresh){
				businessDelegate.refresh();
			}
			return true;
		}else{
			return false;
		}
	}
	
	private void removeChildViews(boolean isAnim){
		int childCount = getChildCount();
		// Children are copied out first because removeView shifts the indices of the ones that
		// follow.
		View[] result = new View[childCount];
		for (int i = 0; i < childCount; i++) {
			result[i] = getChildAt(i);
		}
		for (View view : result) {
			if(isAnim && view instanceof ViewInterface){
				if(!exitAnimations.containsValue(view)){
					Animation animation = ((ViewInterface)view).getExitAnimation();
					exitAnimations.put(animation, view);
					animation.setAnimationListener(new ChildExitAnimationListener(this));
					view.startAnimation(animation);
				}
			}else{
				exitAnimations.clear();
				view.clearAnimation();
				removeView(view);
			}
		}
	}
	
	public void setChildLocation(int[] location){
		childLocation = location;
	}

	@Override
	public void prepare(boolean animate) {
		if(animate){
			Animation animation = getEnterAnimation();
			if(animation != null){
				clearAnimation();
				startAnimation(animation);
			}
		}
		int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			if (child instanceof ViewInterface) {
				((ViewInterface) child).setParentView(this);
				((ViewInterface) child).prepare(animate);
			}
		}
	}
	
	@Override
	public void show(boolean animate) {
		int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			if (child instanceof ViewInterface) {
				((ViewInterface) child).show(animate);
			}
		}
	}
	
	@Override
	public void hide(boolean animate) {
		// Adds one count for this view plus one per ViewInterface child, all before any child's
		// hide runs; two panel children raise it by three.
		animationHelper.increment();
		int childCount = getChildCount();
		if(childCount>0){
			for(int i=0;i<childCount;i++){
				View child = getChildAt(i);
				if (child instanceof ViewInterface) {
					animationHelper.increment();
				}
			}
		}
		if(childCount>0){
			for(int i=0;i<childCount;i++){
				View child = getChildAt(i);
				if (child instanceof ViewInterface) {
					((ViewInterface) child).setParentView(this);
					((ViewInterface) child).hide(animate);
				}
			}
		}
		// With animate, the fade-out's listener finishes the hide. Otherwise this view's count is
		// released at once.
		if(animate && getExitAnimation() != null){
			Animation exitAnimation = getExitAnimation();
			if (exitAnimation != null) {
				exitAnimation.setAnimationListener(new ContentExitAnimationListener(this, animate));
				startAnimation(exitAnimation);
			}
		}else{
			finishHide(animate);
		}
	}

	@Override
	public void finishHide(boolean animate) {
		// Only the first call installs the callback, so the callback keeps that call's animate
		// value.
		if(animationHelper.getCallback() == null){
			animationHelper.setCallback(new ContentClearCallback(this, animate));
		}
		animationHelper.decrement();
	}

	@Override
	public Animation getEnterAnimation() {
		// Each call builds a new 200 ms fade, so a listener set on one animation is not carried to
		// the next.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(200);
		return animation;
	}

	@Override
	public Animation getExitAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(200);
		return animation;
	}

	@Override
	public void setParentView(ViewInterface parentView) {
		this.parentView = parentView;
	}
	
	@Override
	public void onFinished() {
		// After this, animationHelper and exitAnimations are null, so the view must not be hidden
		// or dismissed with animation again.
		if (animationHelper != null) {
			animationHelper = null;
		}
		if (businessDelegate != null) {
			businessDelegate = null;
		}
		if (parentView != null) {
			parentView = null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.clearAnimation();
			if(child instanceof ViewInterface){
				((ViewInterface)child).onFinished();
			}
		}
		if(exitAnimations != null){
			exitAnimations.clear();
			exitAnimations = null;
		}
		removeAllViews();
	}

	public void setInfo(Object info) {
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("wbq", "Content onConfigurationChanged");
	}
	
}
