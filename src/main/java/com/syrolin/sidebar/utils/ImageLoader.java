package com.syrolin.sidebar.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * SIDEBAR_DIR is resolved once, at class load, from the external storage root.
 */
public class ImageLoader {

	/**
	 * 文件存放地址.
	 */
	public static final String SIDEBAR_DIR = Environment.getExternalStorageDirectory() + "/Sidebar/";

	/**
	 * Load a image with default placeholder and error image
	 * @param context the context.
	 * @param view the ImageView to hold the image.
	 * @param url   image url.
	 * @param placeholder the resource id of the image to be used as a placeholder until the image is loaded.
     * @param errorHolder a drawable resource to display if the load fails.
	 */
	public static void loadImage(Context context, ImageView view, String url, int placeholder, int errorHolder) {
		// A null view is rejected before any Glide request is made.
		if (view == null) {
			throw new IllegalArgumentException("argument error");
		}
		// DiskCacheStrategy.ALL caches both the source image and the transformed result.
		Glide.with(context).load(url).placeholder(placeholder).error(errorHolder).crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
		// Resumes requests that were paused for this context, so the new load is not held back.
		Glide.with(context).resumeRequests();
	}
	
}
