/*
 * Relative layout that places its first nine children in a grid three cells wide. Every cell takes
 * the first child's measured size. Rows fill from the left or right edge depending on orientation.
 */
package com.syrolin.sidebar.function.systemtools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SystemToolsContainer extends RelativeLayout {
	// 1: aligned to the right, -1: aligned to the left
	private int orientation = 1;

	public SystemToolsContainer(Context context) {
		super(context);
	}

	public SystemToolsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemToolsContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Values other than -1 and 1 are ignored. Unlike setOrientationWithIconRefresh, no new layout
	 * is requested, so the grid moves only on the next layout pass.
	 */
	public void setOrientation(int orientation) {
		if (orientation == -1
				|| orientation == 1) {
			this.orientation = orientation;
		}
	}

	public int getOriention() {
		return this.orientation;
	}

	public void setOrientationWithIconRefresh(int orientation) {
		if (orientation == -1
				|| orientation == 1) {
			this.orientation = orientation;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Rows are the child count divided by three, rounded up, and the width is always three
		// cells. For example, 7 children of 50x60 give 3 rows, so the result is 150 wide by 180
		// high.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		if (childCount > 0) {
			int height = childCount % 3 == 0 ? childCount / 3 : childCount / 3 + 1;
            height *= getChildAt(0).getMeasuredHeight();
			int width = 3 * getChildAt(0).getMeasuredWidth();
			setMeasuredDimension(width, height);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// super first lays the children out as a RelativeLayout. The grid below then moves up to
		// nine of them, and any further children keep the positions super gave them.
		super.onLayout(changed, l, t, r, b);

		int childCount = getChildCount();
		if (childCount > 0) {
			int dockWidth = r - l;
			int iconWidth = getChildAt(0).getMeasuredWidth();
			int iconHeight = getChildAt(0).getMeasuredHeight();

			if (orientation == -1) {
				// Left-aligned: each row starts at x 0 and moves right; row i / 3 sets the top.
				int left = 0;
				int top = 0;
				for (int i = 0; i < childCount; i++) {
					if (i >= 9) {
                        break;
                    } else {
                        top = i / 3;
                        if (i % 3 == 0) {
                            left = 0;
                        }
                        top *= iconHeight;

                        getChildAt(i).layout(left, top, left + iconWidth,
                                top + iconHeight);

                        left += iconWidth;
                    }
				}
			} else {
				// Right-aligned: each row starts at the right edge and moves left. For example,
				// with width 150 and icon width 50, child 3 spans 100 to 150, so child 4 spans 50
				// to 100 in row 1.
				int left = dockWidth, top = 0;
				for (int i = 0; i < childCount; i++) {
					if (i >= 9) {
                        break;
                    } else {
                        top = i / 3;
                        if (i % 3 == 0) {
                            left = dockWidth;
                        }
                        top *= iconHeight;
                        getChildAt(i).layout(left - iconWidth, top, left,
                                top + iconHeight);
                        left -= iconWidth;
                    }
				}
			}
		}

	}

}
