/*
 * Lays out its children in a grid of three per row, with rows stacked downward. onMeasure takes
 * the parent's width and the height of up to three rows, treating every child as being as tall as
 * the first child. onLayout then places each child using the first child's size. Spacing set
 * through the setters is used as given. Spacing left at -1 is filled in on the first layout and
 * kept after that. Orientation -1 fills each row from the left, and 1 fills it from the right.
 */
package com.syrolin.sidebar.function.notification.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syrolin.sidebar.function.notification.cache.NotificationHelper;

public class SidebarChildViewContainer extends RelativeLayout {

	/**
	 * Holds only -1 or 1, because both setters ignore any other value.
	 */
	private int orientation = -1;
	private int verticalSpacing = -1;
	private int horizontalSpacing = -1;
	private ContainerCallback callback = null;

	public SidebarChildViewContainer(Context context) {
		super(context);
	}

	public SidebarChildViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SidebarChildViewContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}

	public void setHorizontalSpacing(int horizontal) {
		horizontalSpacing = horizontal;
	}

	/**
	 * Changes the side that rows start from without asking for a new layout;
	 * setOrientationWithIconRefresh also calls requestLayout.
	 */
	public void setOrientation(int direction) {
		if (direction == 1 || direction == -1) {
			orientation = direction;
		}
	}

	public int getOriention() {
		return orientation;
	}

	public void setOrientationWithIconRefresh(int direction) {
		if (direction == -1 || direction == 1) {
			orientation = direction;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		if (count > 0) {
			// at most three rows of three children are measured
			count = count > 9 ? 9 : count;
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			int measuredHeigtht = getChildAt(0).getMeasuredHeight();
			// Rows round up, so 7 children give 7/3 + 1 = 3 rows. With 60px children and the 10dp
			// gap taken as 20px, 3 rows measure 3*60 + 2*20 = 220px. The gap here is always 10dp,
			// whatever verticalSpacing holds.
			int row = count % 3 == 0 ? count / 3 : count / 3 + 1;
			int height = row * measuredHeigtht
					+ (row - 1)
					* NotificationHelper.dpToPx(getContext(), 10.0F);
			setMeasuredDimension(measuredWidth, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int count = getChildCount();
		if (count > 0) {
			int measuredWidth = r - l;
			// A sixth of the width left over after three children. For example, (300 - 3*80)/6 =
			// 10, so a row from the left puts children at 10–90, 110–190 and 210–290: one unit at
			// the edge and two between neighbours.
			int defaultHorizontalSpacing = (measuredWidth - getChildAt(0)
					.getMeasuredWidth() * 3) / 6;
			int childWidth = getChildAt(0).getMeasuredWidth();
			int childHeight = getChildAt(0).getMeasuredHeight();

			// The defaults are written into the fields, so later layouts reuse them even if the
			// width changes.
			if (verticalSpacing == -1) {
				verticalSpacing = NotificationHelper.dpToPx(getContext(),
						10.0F);
			}
			if (horizontalSpacing == -1) {
				horizontalSpacing = defaultHorizontalSpacing;
			}

			// three children per row, placed from the left edge (-1) or from the right edge
			int lastPositon = 0;
			int left = 0;
			int top = 0;
			if (orientation == -1) {
				for (int i = 0; i < count; i++) {
					int currentRow = i / 3;
					left = i % 3 != 0 ? lastPositon
							+ horizontalSpacing * 2
							: horizontalSpacing;
					// Rows are offset by verticalSpacing here, while onMeasure always reserves
					// 10dp; the two agree only while the default is kept.
					top = currentRow * childHeight + currentRow
							* verticalSpacing;

					getChildAt(i).layout(left, top, left + childWidth,
							top + childHeight);

					lastPositon = left + childWidth;
				}
			} else {
				for (int i = 0; i < count; i++) {
					int currentRow = i / 3;

					left = i % 3 != 0 ? lastPositon
							- horizontalSpacing * 2
							: measuredWidth - horizontalSpacing;
					top = currentRow * childHeight + currentRow
							* verticalSpacing;
					getChildAt(i).layout(left - childWidth, top, left,
							top + childHeight);
					lastPositon = left - childWidth;
				}
			}
		}
	}
}
