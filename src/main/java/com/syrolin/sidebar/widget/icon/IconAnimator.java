/*
 * Starts scale, fade and Y-axis rotation animations on a view from three groups of bit flags, one
 * group per effect, and each group must carry exactly one of its two flags. applyState checks the
 * groups in the order scale, alpha, rotate and records each group's flags once that group passes.
 * It starts the combined set only when all three groups pass. The getters return the last recorded
 * flags.
 */
package com.syrolin.sidebar.widget.icon;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class IconAnimator {
	/**
	 * These are the starting scale and alpha for new animations. This class never assigns them
	 * itself; it passes the end values to the listener objects it attaches.
	 */
	float scaleX = 1.0f;
	float scaleY = 1.0f;
	float alpha = 1.0f;
	private int scaleState = 0;
	private int alphaState = 0;
	private int rotateState = 0;
	
	/**
	 * Scales about the view's centre, starting from the current scaleX and scaleY. It lasts 100 ms
	 * with withAnim and 1 ms without, so the change is then nearly immediate, and fillAfter keeps
	 * the final size.
	 */
	private Animation createScaleAnimation(float scaleX, float scaleY, boolean withAnim) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(this.scaleX, scaleX, this.scaleY,
				scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(withAnim ? 100 : 1);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new ScaleAnimationListener(this, scaleX, scaleY));
		return scaleAnimation;
	}

	private Animation createAlphaAnimation(float alpha, boolean withAnim) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(this.alpha, alpha);
		alphaAnimation.setDuration(withAnim ? 100 : 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new AlphaAnimationListener(this, alpha));
		return alphaAnimation;
	}
	

	/**
	 * The pivot is the view's centre in its own coordinates, read when the animation is
	 * created. The depth is 0 and the duration is 1000 ms whether or not withAnim is set.
	 */
	private Animation createRotateAnimation(View view, float fromDegrees, float toDegrees) {
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(fromDegrees, toDegrees,
				view.getWidth() / 2, view.getHeight() / 2, 0, false);
		rotate3dAnimation.setFillAfter(true);
		rotate3dAnimation.setDuration(1000);
		return rotate3dAnimation;
	}
	
	private Animation createNormalScale(boolean withAnim) {
		return createScaleAnimation(1.0f, 1.0f, withAnim);
	}

	private Animation createShrinkAnimation(boolean withAnim) {
		return createScaleAnimation(0.8f, 0.8f, withAnim);
	}

	private Animation createFadeOutAnimation(boolean withAnim) {
		return createAlphaAnimation(0.5f, withAnim);
	}

	private Animation createFadeInAnimation(boolean withAnim) {
		return createAlphaAnimation(1.0f, withAnim);
	}

	/**
	 * Example: scaleState 0x10, alphaState 0x100 and rotateState 0x10000 shrink the view to 0.8,
	 * fade it to 0.5 and turn it once about Y. A group with both of its flags, such as 0x11, or
	 * with neither, such as 0, is logged and ends the method. The later groups are then not
	 * recorded and nothing starts, while earlier groups keep their newly recorded flags.
	 */
	public void applyState(View target, int scaleState, int alphaState, int rotateState, boolean withAnim) {
		// false lets each child animation keep its own interpolator.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(true);

		// scaleState: 0x1 正常大小, 0x10 缩小, 只能二选一
		if (((scaleState & 0x1) > 0 && (scaleState & 0x10) > 0)
				|| (scaleState & (0x1 | 0x10)) <= 0) {
			Log.e("liuxinyang", "iconview's scaleState params wrong");
		} else {
			this.scaleState = scaleState;
			if ((this.scaleState & 0x1) > 0) {
				set.addAnimation(createNormalScale(withAnim));
			}

			if ((this.scaleState & 0x10) > 0) {
				set.addAnimation(createShrinkAnimation(withAnim));
			}

			// alphaState: 0x100 淡出, 0x1000 淡入, 只能二选一
			if (((alphaState & 0x100) > 0 && (alphaState & 0x1000) > 0)
					|| (alphaState & (0x100 | 0x1000)) <= 0) {
				Log.e("liuxinyang", "iconview's alphaState params wrong");
			} else {
				this.alphaState = alphaState;
				if ((this.alphaState & 0x100) > 0) {
					set.addAnimation(createFadeOutAnimation(withAnim));
				}

				if ((this.alphaState & 0x1000) > 0) {
					set.addAnimation(createFadeInAnimation(withAnim));
				}

				// rotateState: 0x10000 旋转一周, 0x100000 转回原位, 只能二选一
				if (((rotateState & 0x10000) > 0 && (rotateState & 0x100000) > 0)
						|| (rotateState & (0x10000 | 0x100000)) <= 0) {
					Log.e("liuxinyang", "iconview's alphaState params wrong");
				} else {
					this.rotateState = rotateState;
					if ((this.rotateState & 0x10000) > 0) {
						set.addAnimation(createRotateAnimation(target, 0, 360));
					}

					if ((this.rotateState & 0x100000) > 0) {//仅旋转回来，效果等同于clearAnimation
						set.addAnimation(createRotateAnimation(target, 0, 0));
					}

					// Clearing first drops the previous set and the end state it kept, before the
					// new set starts.
					target.clearAnimation();
					target.startAnimation(set);
				}
			}
		}
	}

	public int getAlphaState() {
		return alphaState;
	}

	public int getRotateState() {
		return rotateState;
	}
	
	public int getScaleState() {
		return scaleState;
	}
}
