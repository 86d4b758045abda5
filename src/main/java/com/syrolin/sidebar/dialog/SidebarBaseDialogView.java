/*
 * Shows a dialog body with a top banner image and a close button, and draws an ad-mark strip over
 * the top edge of the banner. After the child views draw, dispatchDraw erases a NinePatch-shaped
 * band from the top of the content. onMeasure keeps the banner height between two dimension
 * resources and lowers the upper bound in landscape. The mark is drawn only while the top image is
 * visible and a top bitmap is set.
 */
package com.syrolin.sidebar.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.utils.DisplayUtils;

/**
 * 带广告标志的自定义基础弹出窗界面
 */
public class SidebarBaseDialogView extends LinearLayout {

    protected ImageView topImage;
	protected ImageView closeImage;
    /**
     * Holds the bitmap last given to the top image; dispatchDraw only tests it for null before
     * drawing the mark.
     */
    private Bitmap topBitmap;
    /**
     * Rebuilt on every draw from the current measured width, so it follows size changes.
     */
    private Rect bannerRect;
    private Bitmap adMarkBitmap;
    /**
     * Both bounds are reloaded in onMeasure, so these first values only last until the first
     * measure pass.
     */
    private int maxHeight;
    private int minHeight;

	
	public SidebarBaseDialogView(Context context) {
		this(context, null);
	}

	public SidebarBaseDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
        Resources res = getResources();
		// Decoded once here and reused on every draw; dispatchDraw needs its NinePatch chunk to
		// stretch the mark.
		adMarkBitmap = BitmapFactory.decodeResource(res, R.drawable.dialogs_ad_mark_outside);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.golauncher_base_dialog_layout, this);

        topImage = (ImageView) findViewById(R.id.dialog_top_image);
        topBitmap = BitmapFactory.decodeResource(res, R.drawable.dialog_default_ad_banner);
        topImage = (ImageView) findViewById(R.id.dialog_top_image);
 		closeImage = (ImageView) findViewById(R.id.dialog_close_img);
		View rootview = findViewById(R.id.root_view);
		// Sets left and right padding to 10dp, moves the top padding up by 6dp from the layout's
		// value, and keeps the bottom padding.
		rootview.setPadding(DisplayUtils.dip2px(10), rootview.getPaddingTop() - DisplayUtils.dip2px(6),
							DisplayUtils.dip2px(10), rootview.getPaddingBottom());

        maxHeight = getResources().getDimensionPixelSize(R.dimen.base_dialog_top_image_max_height);
        minHeight = getResources().getDimensionPixelSize(R.dimen.base_dialog_top_image_min_height);
	}

    /**
     * If decoding throws, the error is printed and the previous bitmap is shown again.
     */
    public void setTopImage(int drawable) {
        try {
            topBitmap = BitmapFactory.decodeResource(getResources(), drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        topImage.setImageBitmap(topBitmap);
    }

    /**
     * Null or recycled bitmaps are ignored and the old banner stays; invalidate redraws the mark
     * over the new image.
     */
    public void setTopImage(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            this.topBitmap = bitmap;
            topImage.setImageBitmap(topBitmap);
            invalidate();
        }
    }

    private void updateBannerRect() {
        if (this.topBitmap != null) {
            int bannerHeight = DisplayUtils.dip2px(6.7f);
            int leftLocation = DisplayUtils.dip2px(24);

            // The band is inset 24dp on both sides; for example, a width of 1080 with an inset of
            // 72 gives the range 72 to 1008.
            int rightLocation = getMeasuredWidth() - leftLocation;
            int topLocation = 0;

            //创建广告标志矩形区域
            this.bannerRect = new Rect(leftLocation, topLocation, rightLocation, topLocation + bannerHeight);
        }
    }
	
	/**
	 * Clamps the top image height to the range set by minHeight and maxHeight, then writes the new
	 * height into its layout params.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float ratioMax = 1.0F;
        // In landscape the upper bound is scaled by height over width; for example, 1080/1920
        // gives 0.5625.
        if(!DisplayUtils.isPortrait()) {
            ratioMax = (float) DisplayUtils.getScreenHeight(AppContext.getContext()) / (float) DisplayUtils.getScreenWidth(AppContext.getContext());
        }

        // Both bounds are reloaded on every pass because the next line scales maxHeight in place,
        // and without the reload the shrink would build up over passes.
        maxHeight = getResources().getDimensionPixelSize(R.dimen.base_dialog_top_image_max_height);
        minHeight = getResources().getDimensionPixelSize(R.dimen.base_dialog_top_image_min_height);

        // The compound assignment truncates; for example, 300 * 0.5625 = 168.75 becomes 168.
        maxHeight *= ratioMax;

        int topHeight = topImage.getMeasuredHeight();
        topHeight = topHeight > maxHeight ? maxHeight : topHeight;
        // The minimum check comes last, so minHeight wins when it is larger than the scaled
        // maximum.
        topHeight = topHeight < minHeight ? minHeight : topHeight;
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        layoutParams.height = topHeight;

        topImage.setLayoutParams(layoutParams);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The mark is drawn after the children so that DST_OUT removes their pixels where the
		// NinePatch is opaque.
		if ((topImage != null) && (topImage.getVisibility() == VISIBLE) && (topBitmap != null)) {
			//画边角广告标志
			
			//修改广告标志区域
			updateBannerRect();
			
			//创建画笔
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);	
			
			//剪切广告标志区域
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			//画NinePatch图片
			NinePatch patch = 
				new NinePatch(adMarkBitmap, adMarkBitmap.getNinePatchChunk(), null);
			patch.draw(canvas, bannerRect, paint);
			
			//重置画笔剪切功能
			paint.setXfermode(null);
		}
	}
}
