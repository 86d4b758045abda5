/*
 * Sidebar panel that shows one icon for each available system tool and launches that tool on tap.
 * initTools probes which tools are available and stores their names and icons in two index-aligned
 * lists. onFinishInflate adds one item per icon to the container, tagged with its list index, and
 * onClick maps that tag back to a tool name. Showing and hiding go through ViewInterface: prepare,
 * show and hide pass on to child views that implement it, while hide counts this view plus each
 * such child in a CallbackCounter whose callback forwards finishHide to the parent.
 */
package com.syrolin.sidebar.function.widget.systemtools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.function.systemtools.SystemTools;
import com.syrolin.sidebar.function.systemtools.SystemToolsContainer;
import com.syrolin.sidebar.test.widget.BusinessDelegate;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

import java.util.ArrayList;
import java.util.List;

public class SystemToolsView extends RelativeLayout implements View.OnClickListener,
		ViewInterface {
	/**
	 * Kept index-aligned with enabledToolNames; an item's tag is its index in both lists.
	 */
	private ArrayList<Integer> enabledIconIds;
	/**
	 * Index-aligned with iconResIds. Entries 1 and 8 get hardware checks in initTools and special
	 * handling in onClick.
	 */
	private static final String[] toolNames = { "music", "camera",
			"gallery", "note", "calendar", "alarm", "radio",
			"calculator", "light" };
	private int[] iconResIds = { R.drawable.sidebar_music,
			R.drawable.sidebar_camera, R.drawable.sidebar_photograph,
			R.drawable.sidebar_note, R.drawable.sidebar_calendar,
			R.drawable.sidebar_alarm, R.drawable.sidebar_record,
			R.drawable.sidebar_calculator, R.drawable.sidebar_light };

	private List<String> enabledToolNames;
	private LayoutInflater inflater;
	private SystemToolsContainer toolsContainer;
	private SystemTools systemTools;
	ViewInterface viewInterface = null;
	private CallbackCounter animationScheduler = null;
	private BusinessDelegate businessDelegate = null;

	public SystemToolsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTools(context);
	}

	public SystemToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTools(context);
	}
	
	public SystemToolsView(Context context) {
		super(context);
		initTools(context);
	}

	private void initTools(Context context) {
		systemTools = new SystemTools(context);
		enabledToolNames = new ArrayList<String>();
		enabledIconIds = new ArrayList<Integer>();
		// Runs from the last entry to the first, so the enabled lists are in reverse table order;
		// with every tool available, list index 0 is "light" and the last entry is "music".
		for (int i = toolNames.length - 1; i >= 0; i--) {
			boolean hasTool;
			// Camera and light are probed by hardware support; every other entry goes through
			// hasIntent with its name.
			if (1 == i) {
				hasTool = systemTools.hasCamera();
			} else if (8 == i) {
				hasTool = systemTools.hasFlash();
			} else {
				hasTool = systemTools.hasIntent(toolNames[i]);
			}

			if (hasTool) {
				enabledIconIds.add(iconResIds[i]);
				enabledToolNames.add(toolNames[i]);
			}
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Created only here, so hide and finishHide need inflation to have finished first;
		// onFinished sets it to null again.
		animationScheduler = new CallbackCounter();
		boolean isRightMode = SidebarManager.getInstance(getContext())
				.isRightOrientation();
		toolsContainer = (SystemToolsContainer) findViewById(R.id.container);
		if (isRightMode) {
			// Right mode is stored as 1 and left mode as -1, the values updateOrientation reads
			// back.
			toolsContainer.setOrientation(1);
		} else {
			toolsContainer.setOrientation(-1);
		}
		int tagId = 0;
		for (int resId : enabledIconIds) {
			// Inflated without a parent, so the item root's layout_ attributes are not applied.
			View itemView = inflater.inflate(
					R.layout.sidebar_systemtools_list_item, null);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.systemtools_image);
			imageView.setImageResource(resId);
			// The tag must remain the list index, because both onClick and the light-icon lookup
			// depend on it.
			itemView.setTag(tagId++);
			itemView.setOnClickListener(this);
			toolsContainer.addView(itemView);
		}
	}

	/**
	 * Builds a 300 ms effect in which items fade in while sliding from the parent's right edge and
	 * halfway down, played in child order.
	 */
	protected LayoutAnimationController getAnimationController() {
		AnimationSet set = new AnimationSet(true);

		Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		set.addAnimation(alphaAnimation);

		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		set.addAnimation(translateAnimation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public void setBusinessDelegate(
			BusinessDelegate delegate) {
		this.businessDelegate = delegate;
	}

	@Override
	public void prepare(boolean animated) {
		// getEnterAnimation also starts the per-item animations as a side effect; the fade it
		// returns plays on this view.
		if (animated) {
			Animation enterAnim = getEnterAnimation();
			if (enterAnim != null) {
				clearAnimation();
				startAnimation(enterAnim);
			}
		}

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Each child is given this view as its parent before prepare, so it can report back
			// later.
			if (childView instanceof ViewInterface) {
				((ViewInterface) childView).setParentView(this);
				((ViewInterface) childView).prepare(animated);
			}
		}
	}

	@Override
	public void show(boolean animated) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ViewInterface) {
				((ViewInterface) childView).show(animated);
			}
		}
	}

	/**
	 * All increments happen before any child is hidden, so the count is complete before a child
	 * can report back. For example, with two ViewInterface children the count rises by 3, and
	 * three finishHide calls bring it back down.
	 */
	@Override
	public void hide(boolean animated) {
		// One count for this view plus one per child; finishHide counts down.
		animationScheduler.increment();
		int childCount = getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				if (getChildAt(i) instanceof ViewInterface) {
					animationScheduler.increment();
				}
			}
		}

		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				if (childView instanceof ViewInterface) {
					((ViewInterface) childView).setParentView(this);
					((ViewInterface) childView).hide(animated);
				}
			}
		}

		// When animated, this view's own finishHide comes from ExitAnimationListener when the fade
		// ends; otherwise it is counted down at once.
		if (animated && getExitAnimation() != null) {
			Animation exitAnim = getExitAnimation();
			if (exitAnim != null) {
				exitAnim.setAnimationListener(new ExitAnimationListener(this, animated));
				clearAnimation();
				startAnimation(exitAnim);
			}
		} else {
			finishHide(animated);
		}
	}

	@Override
	public void finishHide(boolean animated) {
		// Only the first call installs the callback, so the forwarded animated flag is the one
		// from that call. Every call decrements once.
		if (animationScheduler.getCallback() == null)
			animationScheduler.setCallback(new ChildHideCallback(this, animated));
		animationScheduler.decrement();
	}

	public void setInfo(Object info) {

	}

	/**
	 * Starts an animation on every container item and returns a 400 ms fade-in for this view. With
	 * index = i + 1, index % 3 picks the horizontal start offset (1 gives 0.1, 2 gives 0.3 and 0
	 * gives 0.5 of the item width), and indexInRow moves up after every third item to choose the
	 * vertical scale pivot. For example, with seven items, items 1 to 3 pivot at the bottom, items
	 * 4 to 6 at the middle, and item 7 at the top.
	 */
	@Override
	public Animation getEnterAnimation() {
		int childCount = toolsContainer.getChildCount();
		int indexInRow = 1;
		boolean isRightMode = SidebarManager.getInstance(getContext())
				.isRightOrientation();
		// The pivot and offsets mirror for left mode: the pivot moves to the left edge and the
		// offsets change sign.
		float px = isRightMode ? 1.0f : 0.0f;
		float distance = isRightMode ? 0.5f : -0.5f;
		float distance1 = isRightMode ? 0.3f : -0.3f;
		float distance2 = isRightMode ? 0.1f : -0.1f;
		toolsContainer.clearAnimation();

		for (int i = 0, index = 1; i < childCount; i++, index++) {
			AnimationSet set = new AnimationSet(true);

			ScaleAnimation scaleAnimation = null;
			// There are at most nine enabled items, the length of toolNames, so indexInRow stays
			// between 1 and 3.
			if (1 == indexInRow) {
				scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 1.0f);
			} else if (2 == indexInRow) {
				scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 0.5f);
			} else if (3 == indexInRow) {
				scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 0.0f);
			}
			scaleAnimation.setDuration(400);
			set.addAnimation(scaleAnimation);

			TranslateAnimation translateAnimation = null;
			int col = index % 3;
			if (col == 0) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, distance,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				indexInRow++;
			} else if (col == 1) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, distance2,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (col == 2) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, distance1,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			}
			translateAnimation.setDuration(400);
			set.addAnimation(translateAnimation);

			// A strong decelerate factor makes the items settle quickly near the end.
			set.setInterpolator(new DecelerateInterpolator(5.0f));
			View view = toolsContainer.getChildAt(i);
			view.startAnimation(set);
		}

		Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(400);
		return alphaAnimation;
	}

	@Override
	public Animation getExitAnimation() {
		int childCount = toolsContainer.getChildCount();
		int indexInRow = 1;
		boolean isRightMode = SidebarManager.getInstance(getContext())
				.isRightOrientation();
		float px = isRightMode ? 1.0f : 0.0f;
		float distance = isRightMode ? 0.5f : -0.5f;
		float distance1 = isRightMode ? 0.3f : -0.3f;
		float distance2 = isRightMode ? 0.1f : -0.1f;
		toolsContainer.clearAnimation();

		for (int i = 0, index = 1; i < childCount; i++, index++) {
			AnimationSet set = new AnimationSet(true);

			ScaleAnimation scaleAnimation = null;
			if (1 == indexInRow) {
				scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 1.0f);
			} else if (2 == indexInRow) {
				scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 0.5f);
			} else if (3 == indexInRow) {
				scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
						Animation.RELATIVE_TO_SELF, px,
						Animation.RELATIVE_TO_SELF, 0.0f);
			}
			scaleAnimation.setDuration(200);
			set.addAnimation(scaleAnimation);

			TranslateAnimation translateAnimation = null;
			int col = index % 3;
			if (col == 0) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, distance,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				indexInRow++;
			} else if (col == 1) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, distance2,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (col == 2) {
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, distance1,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			}
			translateAnimation.setDuration(200);
			set.addAnimation(translateAnimation);

			View view = toolsContainer.getChildAt(i);
			view.startAnimation(set);
		}

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		return alphaAnimation;
	}

	@Override
	public void setParentView(ViewInterface viewInterface) {
		this.viewInterface = viewInterface;
	}

	@Override
	public void onClick(View v) {
		boolean startSucess = true;
		int toolNameIndex = (Integer) v.getTag();
		String toolName = enabledToolNames.get(toolNameIndex);
		// The light toggle skips the delegate; every other tool notifies it before launching.
		if (!toolName.equals(toolNames[8])) {
			if (null != businessDelegate) {
				businessDelegate.onButtonClicked();
			}
		}

		if (toolName.equals((toolNames[1]))) {
			// Opening the camera first switches the torch off and resets the light icon. The light
			// item is found by its list index, which is also its tag.
			if (lightOn) {
				lightOn = !lightOn;
				View light = findViewWithTag(enabledToolNames.indexOf(toolNames[8]));
				((ImageView) light.findViewById(R.id.systemtools_image)).setImageResource(R.drawable.sidebar_light);
				systemTools.setFlashlightOn(lightOn);
			}
			startSucess = systemTools.openCamera();
		} else if (toolName.equals(toolNames[8])) {
			// lightOn is static, so the light state is shared by every instance of this view.
			lightOn = !lightOn;
			ImageView imageView = (ImageView) v
					.findViewById(R.id.systemtools_image);
			if (lightOn) {
				imageView.setImageResource(R.drawable.sidebar_light_on);

			} else {

				imageView.setImageResource(R.drawable.sidebar_light);
			}
			systemTools.setFlashlightOn(lightOn);
		} else {
			startSucess = systemTools.launchIntent(toolName);
		}
		// Only the camera and intent launches can report failure; the light path leaves
		// startSucess true.
		if (!startSucess) {
			Toast.makeText(
					AppContext.getContext(),
					getResources().getString(R.string.sidebar_tools_unavailable),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinished() {
		// After this the counter is null, so the view cannot be hidden again.
		if (null != animationScheduler) {
			animationScheduler = null;
		}
		if (null != viewInterface) {
			viewInterface = null;
		}
		if (null != businessDelegate) {
			businessDelegate = null;
		}

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Animations are cleared before each child is finished and before all children are
			// removed.
			childView.clearAnimation();
			if (childView instanceof ViewInterface) {
				((ViewInterface) childView).onFinished();
			}
		}
		removeAllViews();
	}

	private static boolean lightOn = false;

	public void updateOrientation() {
		boolean isRightMode = SidebarManager.getInstance(getContext())
				.isRightOrientation();
		int targetOrientation = isRightMode ? 1 : -1;
		boolean containerOrientationRight = true;
		// Only -1 counts as left; any other stored value is treated as right, and the icons are
		// refreshed only when this differs from the current setting.
		switch (toolsContainer.getOriention()) {
		case -1:
			containerOrientationRight = false;
			break;
		default:
			break;
		}
		if (isRightMode != containerOrientationRight) {
			toolsContainer.setOrientationWithIconRefresh(targetOrientation);
		}
	}

}
