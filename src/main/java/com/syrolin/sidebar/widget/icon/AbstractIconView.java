/*
 * Builds a RelativeLayout holding three things: an icon image in its top-left corner, a frame laid
 * exactly over the icon that carries a count badge pinned to its top-right, and a single-line
 * title below the icon. The constructor builds the child views and looks up the icon drawable by
 * name from the AppInfo. The badge and the title start hidden. setBubbleText shows the badge on a
 * red circle background that is made the first time it is needed. A LayoutAnimationStartListener
 * can be registered and is called from notifyLayoutAnimationStart.
 */
package com.syrolin.sidebar.widget.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.data.model.AppInfo;

/**
 * 悬浮窗上菜单相关的view的基类
 */
public abstract class AbstractIconView extends RelativeLayout {
	protected ImageView iconView = null;
	protected TextView bubbleView = null;
	protected TextView titleView = null;
	protected FrameLayout bubbleContainer = null;

	protected LayoutAnimationStartListener layoutAnimationStartListener = null;
	private AppInfo itemInfo = null;

	public AbstractIconView(Context context, AppInfo itemInfo) {
		super(context);
		this.itemInfo = itemInfo;
		// initViews runs inside this constructor, before any subclass field initializer or
		// constructor body, so an override cannot use subclass fields; itemInfo is assigned first
		// because loadIconDrawable reads it.
		initViews();
	}

	protected void initViews() {
		setPadding(1, 1, 1, 1);

		iconView = new ImageView(getContext());
		// The id lets the bubble frame and the title refer to the icon in their RelativeLayout
		// rules, which all align or stack against it.
		iconView.setId(R.id.icon_id);
		loadIconDrawable();

		android.widget.RelativeLayout.LayoutParams flp = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.addRule(ALIGN_PARENT_LEFT);
		flp.addRule(ALIGN_PARENT_TOP);
		addView(iconView, flp);

		bubbleContainer = new FrameLayout(getContext());
		RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligning all four edges to the icon gives the frame the icon's exact bounds, so the
		// badge inside it sits over the icon rather than beside it.
		bubbleLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, iconView.getId());
		bubbleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
		bubbleLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
		bubbleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
		
		bubbleView = new TextView(getContext());
		bubbleView.setGravity(Gravity.CENTER);
		bubbleView.setTextColor(Color.WHITE);
		bubbleView.setTextSize(14);
		bubbleView.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams bubbleViewParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bubbleViewParams.gravity = Gravity.TOP | Gravity.RIGHT;
		bubbleContainer.addView(bubbleView, bubbleViewParams);
		
		addView(bubbleContainer, bubbleLayoutParams);

		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textLp.addRule(ALIGN_LEFT, iconView.getId());
		textLp.addRule(ALIGN_RIGHT, iconView.getId());
		textLp.addRule(BELOW, iconView.getId());
		textLp.addRule(CENTER_HORIZONTAL);
		addView(titleView, textLp);

	}

	private void loadIconDrawable() {
		if (itemInfo != null) {
			itemInfo.getIconType();
			// The icon name is used as a drawable resource name in this app's own package.
			// getIdentifier returns 0 when there is no such drawable, and the icon then stays
			// empty.
			String iconName = itemInfo.getIcon();
			int iconId = getResources().getIdentifier(iconName, "drawable",
					getContext().getPackageName());
			Log.d("zyz", "setIconView 查找drawable id:" + iconId);
			setIconView(iconId);
		}
	}
	public void setTitleViewVisible(boolean showLabel) {
		if (showLabel) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
	

	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setTitle(int title){
		titleView.setText(title);
	}

	public String getIconTitle() {
		return (titleView == null ? null :(titleView.getText().toString()));
	}
	
	public AppInfo getItemInfo() {
		return itemInfo;
	}
	
	public void setBubbleViewVisible(boolean showBubble) {
		if (showBubble) {
			bubbleView.setVisibility(View.VISIBLE);
		} else {
			bubbleView.setVisibility(View.GONE);
		}
	}

	private void setIconView(int id) {
		// getIdentifier yields 0 for an unknown name, so only positive ids are loaded; otherwise
		// the image is left unset.
		if (id > 0) {
			Drawable drawable = getResources().getDrawable(id);
			setIconView(drawable);
		}
	}

	/**
	 * The drawable must be a BitmapDrawable, since the casts throw ClassCastException for any
	 * other type. Filtering and anti-aliasing smooth the bitmap when the ImageView scales it.
	 */
	private void setIconView(Drawable drawable) {
		((BitmapDrawable) drawable).setFilterBitmap(true);
		((BitmapDrawable) drawable).setAntiAlias(true);
		iconView.setImageDrawable(drawable);
	}

	/**
	 * Null or empty text hides the badge. Strings longer than two characters are shown as 99+, so
	 * 7 and 42 appear as given while 150 appears as 99+.
	 */
	public void setBubbleText(String count) {
		if (TextUtils.isEmpty(count)) {
			bubbleView.setVisibility(View.GONE);
		} else {
			String showVal = count;
			if (count.length() > 2) {
				showVal = "99+";// 最多显示99条以上的红点数
			}

			// The background is built for the first visible count and reused for every later one.
			if (bubbleView.getBackground() == null) {
				Drawable background = createBubbleBackground();
				bubbleView.setBackgroundDrawable(background);
			}

			bubbleView.setText(showVal);
			bubbleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sizes the circle from the width of 99+, the longest label, at the bubble's text size, and
	 * draws it in a square bitmap of that width. If 99+ measures 31 px, integer division gives
	 * centre (15, 15) and radius 15.
	 */
	private Drawable createBubbleBackground() {
		TextPaint textPaint = bubbleView.getPaint();
		textPaint.setTextSize(bubbleView.getTextSize());
		int circleSize = (int) textPaint.measureText("99+");

		Bitmap bitmap = Bitmap.createBitmap(circleSize, circleSize, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 2, paint);

		return new BitmapDrawable(getResources(), bitmap);
	}

	public void setLayoutAnimationStartListener(LayoutAnimationStartListener listener) {
		layoutAnimationStartListener = listener;
	}

	public void notifyLayoutAnimationStart() {
		if (layoutAnimationStartListener != null) {
			layoutAnimationStartListener.onLayoutAnimationStart();
		}
	}
}
