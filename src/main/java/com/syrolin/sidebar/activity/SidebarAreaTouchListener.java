/*
 * Edits the right-side area on the settings activity by touch. On down it picks the part that was
 * hit. On move it resizes or shifts mirrorArea and re-lays out the three handles around it. On any
 * other action it turns the view bounds into fractions of the parent size, saves them through the
 * activity's manager and reapplies the layout. selectedIndex carries the choice from one event to
 * the next: 0 is the top handle, 1 the center handle (width), 2 the bottom handle, 3 a drag of the
 * whole area and -1 nothing. lastX and lastY hold the previous point, so each move applies only
 * the delta.
 */
package com.syrolin.sidebar.activity;

import android.view.MotionEvent;
import android.view.View;

class SidebarAreaTouchListener implements View.OnTouchListener {
	final SidebarAreaRightSettingActivity activity;
	/**
	 * At -1, move events change no bounds but still re-lay out the handles at the current
	 * position.
	 */
	int selectedIndex;
	float lastX;
	float lastY;

	SidebarAreaTouchListener(SidebarAreaRightSettingActivity activity) {
		this.activity = activity;

		selectedIndex = -1;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The hit area of each handle reaches half its size beyond its bounds
			if ((x >= activity.topHandle.getLeft() - (activity.topHandle.getWidth() >> 1) && x <= activity.topHandle.getRight() + (activity.topHandle
					.getWidth() >> 1))
					&& (y >= activity.topHandle.getTop() - (activity.topHandle.getHeight() >> 1) && y <= activity.topHandle
							.getBottom() + (activity.topHandle.getHeight() >> 1))) {
				selectedIndex = 0;
			} else if ((x >= activity.centerHandle.getLeft() - (activity.centerHandle.getWidth() >> 1) && x <= activity.centerHandle.getRight()
					+ (activity.centerHandle.getWidth() >> 1))
					&& (y >= activity.centerHandle.getTop() - (activity.centerHandle.getHeight() >> 1) && y <= activity.centerHandle.getBottom()
							+ (activity.centerHandle.getHeight() >> 1))) {
				selectedIndex = 1;
			} else if ((x >= activity.bottomHandle.getLeft() - (activity.bottomHandle.getWidth() >> 1) && x <= activity.bottomHandle.getRight()
					+ (activity.bottomHandle.getWidth() >> 1))
					&& (y >= activity.bottomHandle.getTop() - (activity.bottomHandle.getHeight() >> 1) && y <= activity.bottomHandle.getBottom()
							+ (activity.bottomHandle.getHeight() >> 1))) {
				selectedIndex = 2;
			} else if ((x >= activity.moveArea.getLeft() && x <= activity.moveArea.getRight())
					&& (y >= activity.moveArea.getTop() && y <= activity.moveArea.getBottom())) {
				selectedIndex = 3;
			} else if (x >= activity.mirrorArea.getLeft() && x <= activity.mirrorArea.getRight() && y >= activity.mirrorArea.getTop() && y <= activity.mirrorArea.getBottom()) {
				selectedIndex = 3;
			}
			// Squared distances from the touch point to the handle centers
			int dis1 = (int) ((x - (activity.topHandle.getLeft() + activity.topHandle.getRight()) / 2) * (x - (activity.topHandle.getLeft() + activity.topHandle
					.getRight()) / 2) + (y - (activity.topHandle.getTop() + activity.topHandle.getBottom()) / 2) * (y - (activity.topHandle.getTop() + activity.topHandle
					.getBottom()) / 2));
			int dis2 = (int) ((x - (activity.centerHandle.getLeft() + activity.centerHandle.getRight()) / 2) * (x - (activity.centerHandle.getLeft() + activity.centerHandle
					.getRight()) / 2) + (y - (activity.centerHandle.getTop() + activity.centerHandle.getBottom()) / 2) * (y - (activity.centerHandle.getTop() + activity.centerHandle
					.getBottom()) / 2));
			int dis3 = (int) ((x - (activity.bottomHandle.getLeft() + activity.bottomHandle.getRight()) / 2) * (x - (activity.bottomHandle.getLeft() + activity.bottomHandle
					.getRight()) / 2) + (y - (activity.bottomHandle.getTop() + activity.bottomHandle.getBottom()) / 2) * (y - (activity.bottomHandle.getTop() + activity.bottomHandle
					.getBottom()) / 2));
			// When a handle was hit, the choice is replaced by the handle whose center is nearest,
			// because the enlarged hit boxes can overlap. On a tie between top and bottom, for
			// example both at squared distance 100, bottom wins if moveArea's top lies in the
			// upper half of the parent.
			int mind = Math.min(Math.min(dis1, dis2), dis3);
			if (selectedIndex >= 0 && selectedIndex != 3) {
				if (mind == dis1) {
					selectedIndex = 0;
					if (mind == dis3 && activity.moveArea.getTop() < (activity.parentHeight >> 1)) {
						selectedIndex = 2;
					}
				} else if (mind == dis2) {
					selectedIndex = 1;
				} else if (mind == dis3) {
					selectedIndex = 2;
				}
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int l = activity.mirrorArea.getLeft();
			int r = activity.mirrorArea.getRight();
			int t = activity.mirrorArea.getTop();
			int b = activity.mirrorArea.getBottom();
			if (selectedIndex == 0) {// top

				// Keeps the top edge between 0 and 30dp above the bottom, so this drag never makes
				// the area shorter than 30dp.
				t += (int) (y - lastY);
				if (t < 0) {
					t = 0;
				} else if (t > b - activity.dpToPx(30)) {
					t = b - activity.dpToPx(30);
				}
			} else if (selectedIndex == 1) {// center
				// Only the left edge moves; the right edge stays fixed. The width is capped at 10%
				// of the parent width, for example 108px when parentWidth is 1080. The later
				// minimum check, the smaller of 5dp and 2% of the width, runs after the l > r
				// clamp and overrides it.
				l = l + (int) (x - lastX);
				if (l > r) {
					l = r;
				} else if (r - l > (int) (activity.parentWidth * 0.1F)) {
					l = r - (int) (activity.parentWidth * 0.1F);
				}
				if (r - l < Math.min(activity.dpToPx(5),(int)(activity.parentWidth * 0.02))) {
					l = r - Math.min(activity.dpToPx(5),(int)(activity.parentWidth * 0.02));
				}
			} else if (selectedIndex == 2) {// bottom
				// Keeps the bottom edge no lower than the parent's height and at least 30dp below
				// the top.
				b = b + (int) (y - lastY);
				if (b > activity.parentHeight) {
					b = activity.parentHeight;
				} else if (t + activity.dpToPx(30) > b) {
					b = t + activity.dpToPx(30);
				}
			} else if (selectedIndex == 3) {// move
				// Both edges shift together, then get pushed back inside the parent while keeping
				// the current height; a top of -20 becomes 0 and the bottom becomes the height.
				t += (int) (y - lastY);
				b += (int) (y - lastY);
				if (t < 0) {
					t = 0;
					b = t + activity.mirrorArea.getHeight();
				}
				if (b > activity.parentHeight) {
					b = activity.parentHeight;
					t = b - activity.mirrorArea.getHeight();
				}
			}
			// Each handle is centered on the new left edge of mirrorArea, at the top, the middle
			// and the bottom; t + b >> 1 parses as (t + b) / 2.
			activity.mirrorArea.layout(l, t, r, b);
			activity.topHandle.layout((int) (activity.mirrorArea.getLeft() - activity.topHandle.getWidth() / 2f), (int) (t - activity.topHandle.getHeight() / 2f),
					(int) (activity.mirrorArea.getLeft() + activity.topHandle.getWidth() / 2f), (int) (t + activity.topHandle.getHeight() / 2f));
			activity.centerHandle.layout((int) (activity.mirrorArea.getLeft() - activity.centerHandle.getWidth() / 2f), (int) ((t + b >> 1) - activity.centerHandle.getHeight() / 2f),
					(int) (activity.mirrorArea.getLeft() + activity.centerHandle.getWidth() / 2f), (int) ((t + b >> 1) + activity.centerHandle.getHeight() / 2f));
			activity.bottomHandle.layout((int) (activity.mirrorArea.getLeft() - activity.bottomHandle.getWidth() / 2f),
					(int) (b - activity.bottomHandle.getHeight() / 2f), (int) (activity.mirrorArea.getLeft() + activity.bottomHandle.getWidth() / 2f),
					(int) (b + activity.bottomHandle.getHeight() / 2f));
		} else {
			// Up, cancel or any other action ends the gesture; a left of 972 in a parent 1080
			// wide, for example, is stored as x 0.9.
			selectedIndex = -1;
			activity.areaConfig.setRightX((float) activity.mirrorArea.getLeft() / activity.parentWidth);
			activity.areaConfig.setRightY((float) activity.mirrorArea.getTop() / activity.parentHeight);
			activity.areaConfig.setRightWidth((float) activity.mirrorArea.getWidth() / activity.parentWidth);
			activity.areaConfig.setRightHeight((float) activity.mirrorArea.getHeight() / activity.parentHeight);
			activity.manager.saveRightArea(activity.areaConfig);
			activity.applyLayout();
		}
		// Recorded on every event, including down, so the first move's delta is measured from the
		// touch-down point.
		lastX = x;
		lastY = y;
		// Returning true on down is what makes Android deliver the rest of the gesture to this
		// listener.
		return true;
	}
}
