/*
 * Runs the sidebar's one-key memory clean. load reads the icon config, and getMaskView builds the
 * dock icon with its spin animation and listeners. A click passes the 1200ms check in
 * CleanClickListener, and requestClean then posts CleanToastRunnable one second later to clean and
 * show the result. load must come before getMaskView and getMaskView before requestClean, because
 * each uses the field set by the one before it.
 */
package com.syrolin.sidebar.function.apps.clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.function.apps.AppManager;
import com.syrolin.sidebar.function.widget.apps.clean.CleanView;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class CleanBusiness implements Business, CleanRequestListener {

	Context context;
	LayoutInflater inflater;
	BusinessCallback listener;
	AppInfo iconConfig;
	SidebarDockIconView dockIcon;
	private CleanView cleanView;
	AppManager appManager;
	RotateAnimation spinAnimation;

	/**
	 * Static, so every instance shares one click window; getMaskView also stamps it, which ignores
	 * clicks in the first 1200ms.
	 */
	public static long lastClickTime=0;

	public CleanBusiness(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (appManager == null) {
			appManager = AppManager.getInstance(this.context);
		}
	}

	/**
	 * 数据加载接口
	 */
	@Override
	public void load() {
		iconConfig = (AppInfo) DataRepository.getInstance(context).getItem(8);
	}

	@Override
	public void setDelegate(BusinessCallback listener) {
		this.listener = listener;
	}

	/**
	 * @return 图标View
	 */
	@Override
	public View getMaskView() {
		if (iconConfig.getIconType() == 0)
			iconConfig.setIcon("sidebar_cleanram_icon");
		lastClickTime = System.currentTimeMillis();

		// Spins the icon about its center for 400ms, and a repeat count of 1 plays it twice, 800ms
		// in all.
		spinAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setDuration(400);
		spinAnimation.setRepeatCount(1);
		spinAnimation
				.setAnimationListener(new SpinAnimationListener(this));

		dockIcon = new SidebarDockIconView(context, iconConfig);
		dockIcon.setTitle(R.string.sidebar_title_one_key_clear);

		dockIcon.setOnClickListener(new CleanClickListener(this));

		dockIcon.setLayoutAnimationStartListener(new CleanIconListener(this));

		return dockIcon;
	}

	@Override
	public View getView() {
		if (cleanView == null) {
			cleanView = (CleanView) inflater.inflate(R.layout.sidebar_clean_apps_view,
					null);
			cleanView.setBusinessDelegate(this);
		}
		// Once release has cleared the field, getInstance still returns the existing singleton
		// even with a null context, since only creation uses the context.
		if (appManager == null) {
			appManager = AppManager.getInstance(context);
		}
		return cleanView;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public void requestClean() {
		// The clean and toast run one second after the click, while the spin animation plays.
		dockIcon.postDelayed(new CleanToastRunnable(this), 1000);
	}

	@Override
	public void release() {

		if (context != null) {
			context = null;
		}

		if (inflater != null) {
			inflater = null;
		}

		if (cleanView != null) {
			cleanView.onFinished();
			cleanView = null;
		}

		if (dockIcon != null) {
			dockIcon.setOnClickListener(null);
			dockIcon.setLayoutAnimationStartListener(null);
			dockIcon = null;
		}

		if (iconConfig != null) {
			iconConfig = null;
		}

		if (appManager != null) {
			appManager = null;
		}

		if (listener != null) {
			listener = null;
		}

		if (spinAnimation != null) {
			spinAnimation = null;
		}

	}

	/**
	 * Uses the same 1200ms window as CleanClickListener but does not update lastClickTime.
	 */
	public static boolean canClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime > 1200) {
			return true;
		}
		return false;
	}

	@Override
	public void onShow() {

	}

}
