/*
 * Lets the user drag the left-edge hot area on the area-setting screen. A touch-down picks one of
 * three edge handles or the body of the area. Each move resizes or shifts the moveArea view and
 * its handles in pixels. Lifting the finger converts the bounds to fractions of the parent, saves
 * them and applies the layout again. It reads and writes the activity's package-private views and
 * sizes directly, and relies on parentWidth and parentHeight, which stay zero until
 * LeftAreaLayoutListener sets them.
 */
package com.syrolin.sidebar.activity;

import android.view.MotionEvent;
import android.view.View;

final class LeftAreaTouchListener implements View.OnTouchListener {
    final SidebarAreaLeftSettingActivity activity;
    /**
     * -1 means no target; 0 is the top handle, 1 the center handle, 2 the bottom handle and 3 the
     * area body moved as a whole.
     */
    int touchedHandle;
    /**
     * Position of the previous event, so each move applies only the change since the last event.
     */
    float lastX, lastY;

    LeftAreaTouchListener(SidebarAreaLeftSettingActivity activity) {
        this.activity = activity;
        touchedHandle = -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float curX = event.getX(), curY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each handle's hit box is its bounds grown by half its size on every side; for a
            // handle at left 100 with width 40, x from 80 to 160 is accepted.
            if (curX >= (activity.topHandle.getLeft() - (activity.topHandle.getWidth() >> 1))
                    && curX <= (activity.topHandle.getRight() + (activity.topHandle.getWidth() >> 1))
                    && curY >= (activity.topHandle.getTop() - (activity.topHandle.getHeight() >> 1))
                    && curY <= (activity.topHandle.getBottom() + (activity.topHandle.getHeight() >> 1))) {
                touchedHandle = 0;
            } else if (curX >= (activity.centerHandle.getLeft() - (activity.centerHandle.getWidth() >> 1))
                    && curX <= (activity.centerHandle.getRight() + (activity.centerHandle.getWidth() >> 1))
                    && curY >= (activity.centerHandle.getTop() - (activity.centerHandle.getHeight() >> 1))
                    && curY <= (activity.centerHandle.getBottom() + (activity.centerHandle.getHeight() >> 1))) {
                touchedHandle = 1;
            } else if (curX >= (activity.bottomHandle.getLeft() - (activity.bottomHandle.getWidth() >> 1))
                    && curX <= (activity.bottomHandle.getRight() + (activity.bottomHandle.getWidth() >> 1))
                    && curY >= (activity.bottomHandle.getTop() - (activity.bottomHandle.getHeight() >> 1))
                    && curY <= (activity.bottomHandle.getBottom() + (activity.bottomHandle.getHeight() >> 1))) {
                touchedHandle = 2;
            } else if (!(curX >= activity.moveArea.getLeft()
                    && curX <= activity.moveArea.getRight()
                    && curY >= activity.moveArea.getTop()
                    && curY <= activity.moveArea.getBottom()) && curX >= activity.mirrorArea.getLeft()
                    && curX <= activity.mirrorArea.getRight()
                    && curY >= activity.mirrorArea.getTop()
                    && curY <= activity.mirrorArea.getBottom()) {
                // Case 3 needs the touch to be outside moveArea but inside mirrorArea; a touch
                // that matches nothing leaves touchedHandle as it was, which is -1 after a
                // finished gesture.
                touchedHandle = 3;
            }
            // Squared distance from the touch to each handle's center; the centers use integer
            // division, so a handle spanning 100 to 141 has center x 120.
            int a = (int) ((curX - (activity.topHandle.getLeft() + activity.topHandle.getRight()) / 2)
                    * (curX - (activity.topHandle.getLeft() + activity.topHandle.getRight()) / 2)
                    + (curY - (activity.topHandle.getTop() + activity.topHandle.getBottom()) / 2)
                    * (curY - (activity.topHandle.getTop() + activity.topHandle.getBottom()) / 2));
            int b = (int) ((curX - (activity.centerHandle.getLeft() + activity.centerHandle.getRight()) / 2)
                    * (curX - (activity.centerHandle.getLeft() + activity.centerHandle.getRight()) / 2)
                    + (curY - (activity.centerHandle.getTop() + activity.centerHandle.getBottom()) / 2)
                    * (curY - (activity.centerHandle.getTop() + activity.centerHandle.getBottom()) / 2));
            int c = (int) ((curX - (activity.bottomHandle.getLeft() + activity.bottomHandle.getRight()) / 2)
                    * (curX - (activity.bottomHandle.getLeft() + activity.bottomHandle.getRight()) / 2)
                    + (curY - (activity.bottomHandle.getTop() + activity.bottomHandle.getBottom()) / 2)
                    * (curY - (activity.bottomHandle.getTop() + activity.bottomHandle.getBottom()) / 2));
            int lowest = Math.min(Math.min(a, b), c);
            // When any handle was hit, the nearest center decides which one wins, so overlapping
            // hit boxes on a short area go to the closest handle; the body case 3 is left alone.
            if (touchedHandle >= 0 && touchedHandle != 3) {
                if (lowest == a) {
                    touchedHandle = 0;
                    // If the top and bottom handles are equally near and the area's top lies in
                    // the upper half of the parent, the bottom handle wins.
                    if (lowest == c && activity.moveArea.getTop() < activity.parentHeight >> 1) {
                        touchedHandle = 2;
                    }
                } else if (lowest == b) {
                    touchedHandle = 1;
                } else if (lowest == c) {
                    touchedHandle = 2;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Starts from the area's current pixel bounds; only the edges chosen by touchedHandle
            // change, and -1 changes nothing but still places the views again.
            int left = activity.moveArea.getLeft();
            int right = activity.moveArea.getRight();
            int top = activity.moveArea.getTop();
            int bottom = activity.moveArea.getBottom();
            // The top edge follows the finger but stays between 0 and 30dp above the bottom; at
            // density 2 with bottom 500, a top dragged to 470 is pushed back to 440.
            if (touchedHandle == 0) {
                top += (int) (curY - lastY);
                if (top < 0) {
                    top = 0;
                } else if (top > bottom - activity.dpToPx(30.0f)) {
                    top = bottom - activity.dpToPx(30.0f);
                }
            } else if (touchedHandle == 1) {
                // Only the right edge moves sideways. It is kept between left and 10% of the
                // parent width, then raised to at least the smaller of 5dp and 2% of the width;
                // with width 1080 at density 2 that range is 10 to 108 pixels.
                right += (int) (curX - lastX);
                if (right < left) {
                    right = left;
                } else if (right > (int) (activity.parentWidth * 0.1f)) {
                    right = (int) (activity.parentWidth * 0.1f);
                }
                if (right < Math.min(activity.dpToPx(5.0f),(int) (activity.parentWidth * 0.02))){
                    right = Math.min(activity.dpToPx(5.0f), (int) (activity.parentWidth * 0.02));
                }
            } else if (touchedHandle == 2) {
                // The bottom edge is capped at the parent height and kept at least 30dp below the
                // top.
                bottom += (int) (curY - lastY);
                if (bottom > activity.parentHeight) {
                    bottom = activity.parentHeight;
                } else if (top + activity.dpToPx(30.0f) > bottom) {
                    bottom = top + activity.dpToPx(30.0f);
                }
            } else if (touchedHandle == 3) {
                // Moving the whole area keeps its height: when the top or bottom edge is hit, that
                // side is pinned and the other is recomputed from the current height.
                top += (int) (curY - lastY);
                bottom += (int) (curY - lastY);
                if (top < 0) {
                    top = 0;
                    bottom = top + activity.moveArea.getHeight();
                }
                if (bottom > activity.parentHeight) {
                    bottom = activity.parentHeight;
                    top = bottom - activity.moveArea.getHeight();
                }
            }
            // During the drag, views are placed with layout() directly, which leaves their
            // LayoutParams unchanged; the handles are centered again on the right edge at the new
            // top, middle and bottom.
            activity.moveArea.layout(left, top, right, bottom);
            activity.topHandle.layout((int) (right - activity.topHandle.getWidth() / 2f),
                    (int) (top - activity.topHandle.getHeight() / 2f),
                    (int) (right + activity.topHandle.getWidth() / 2f),
                    (int) (top + activity.topHandle.getHeight() / 2f));
            activity.centerHandle.layout((int) (right - activity.centerHandle.getWidth() / 2f),
                    (int) ((top + bottom >> 1) - activity.centerHandle.getHeight() / 2f),
                    (int) (right + activity.centerHandle.getWidth() / 2f),
                    (int) ((top + bottom >> 1) + activity.centerHandle.getHeight() / 2f));
            activity.bottomHandle.layout((int) (right - activity.bottomHandle.getWidth() / 2f),
                    (int) (bottom - activity.bottomHandle.getHeight() / 2f),
                    (int) (right + activity.bottomHandle.getWidth() / 2f),
                    (int) (bottom + activity.bottomHandle.getHeight() / 2f));
        } else {
            // Any other action, such as up or cancel, ends the gesture. The bounds become
            // fractions of the parent and are saved through the area store, and applyLayout writes
            // them into LayoutParams so later layout passes keep the new position.
            touchedHandle = -1;
            activity.areaConfig.setLeftX((float) activity.moveArea.getLeft() / activity.parentWidth);
            activity.areaConfig.setLeftY((float) activity.moveArea.getTop() / activity.parentHeight);
            activity.areaConfig.setLeftWidth((float) activity.moveArea.getWidth() / activity.parentWidth);
            activity.areaConfig.setLeftHeight((float) activity.moveArea.getHeight() / activity.parentHeight);
            activity.manager.saveLeftArea(activity.areaConfig);
            activity.applyLayout();
        }
        // Stored for every action, including down, so the first move is measured from the
        // touch-down point.
        lastX = curX;
        lastY = curY;
        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }
}
