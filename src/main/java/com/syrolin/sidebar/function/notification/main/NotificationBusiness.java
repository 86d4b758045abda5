/*
 * Sidebar business for notifications, built on the shared NotificationCache. load reads repository
 * items 6 and 16, the dock item and the package switches. getMaskView builds the dock icon and
 * getView builds the panel, and both refresh from the cache. onShow refreshes whichever of the two
 * exists, and the icon's animation listener calls it when the dock opens. release nulls every
 * field, so no other method may run after it.
 */
package com.syrolin.sidebar.function.notification.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.data.model.PackageSwitches;
import com.syrolin.sidebar.function.notification.cache.NotificationCache;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

import java.util.Map;

/**
 * Sidebar entry for notifications. The dock icon shows how many notifications the cache holds;
 * the panel lists the enabled packages that have notifications, or a hint that opens the
 * accessibility settings when there are none.
 */
public class NotificationBusiness implements Business {

	/**
	 * Package-private, as are callback, cache and dockIcon, so the listener classes in this
	 * package can reach them; IconAnimationListener uses dockIcon directly.
	 */
	Context context;

	BusinessCallback callback;

	NotificationCache cache;

	SidebarDockIconView dockIcon;

	private LayoutInflater inflater;

	private AppInfo dockItem;

	/**
	 * May be null; refreshPanel then treats every package as disabled.
	 */
	private PackageSwitches switches;

	private View contentView;

	private SidebarChildViewContainer container;

	private TextView hintView;

	public NotificationBusiness(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cache = NotificationCache.getInstance(context);
	}

	@Override
	public void load() {
		// Must run before getMaskView, which reads dockItem without a null check.
		dockItem = (AppInfo) DataRepository.getInstance(context).getItem(6);
		switches = (PackageSwitches) DataRepository.getInstance(context).getItem(16);
	}

	@Override
	public void setDelegate(BusinessCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getMaskView() {
		// An item of icon type 0 gets a fixed icon name.
		if (dockItem.getIconType() == 0) {
			dockItem.setIcon("sidebar_notification_icon");
		}
		// Each call builds a new icon and replaces dockIcon, which refreshCount and onShow then
		// use.
		dockIcon = new SidebarDockIconView(context, dockItem);
		dockIcon.setTitle(R.string.sidebar_title_notification);
		// The bubble gets its count before the icon is returned, so the icon already shows it when
		// first laid out.
		refreshCount();
		dockIcon.setOnClickListener(new IconLocationClickListener(this));
		dockIcon.setLayoutAnimationStartListener(new IconAnimationListener(this));
		return dockIcon;
	}

	@Override
	public View getView() {
		// Inflated once; every call lists the cache as it is now.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.sidebar_notification_view, null);
			container = (SidebarChildViewContainer) contentView.findViewById(R.id.notification_container);
			hintView = (TextView) contentView.findViewById(R.id.notification_hint);
			hintView.setOnClickListener(new IconPositionClickListener(this));
		}
		refreshPanel();
		return contentView;
	}

	/**
	 * The bubble shows the number of notifications in the cache; none hides it.
	 */
	private void refreshCount() {
		int count = 0;
		// Sums the counts of all cached packages, enabled or not, while the panel lists only
		// enabled ones. Example: a=2 and b=3 give 5 on the bubble.
		for (Integer messages : cache.getApps().values()) {
			count += messages;
		}
		dockIcon.setBubbleText(count > 0 ? String.valueOf(count) : null);
	}

	private void refreshPanel() {
		// The panel is rebuilt from scratch on each call, so icons from an earlier refresh never
		// stay.
		container.removeAllViews();
		// Passes 1 for a right-side sidebar and -1 otherwise.
		container.setOrientation(SidebarManager.getInstance(context).isRightOrientation() ? 1 : -1);

		Map<String, Boolean> enabled = switches != null ? switches.getEnabledPackages() : null;
		if (enabled != null) {
			// One listener instance is shared by every icon added in this refresh.
			AppLaunchListener launchListener = new AppLaunchListener(this);
			for (Map.Entry<String, Integer> app : cache.getApps().entrySet()) {
				// Boolean.TRUE.equals treats a missing or null switch as off, so packages without
				// a switch are skipped.
				if (Boolean.TRUE.equals(enabled.get(app.getKey()))) {
					MessageIconView icon = new MessageIconView(context, app.getKey(), app.getValue());
					icon.setOnClickListener(launchListener);
					container.addView(icon);
				}
			}
		}
		// The hint shows exactly when no icon was added: when the cache is empty, the switches are
		// missing or every cached package is disabled.
		hintView.setVisibility(container.getChildCount() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public void onShow() {
		// Each part is refreshed only if it has been built, since onShow may run before
		// getMaskView or getView.
		if (dockIcon != null) {
			refreshCount();
		}
		if (contentView != null) {
			refreshPanel();
		}
	}

	/**
	 * Detaches the listeners and drops every reference. The cache is process-wide and keeps its
	 * content.
	 */
	@Override
	public void release() {
		if (context != null) {
			context = null;
		}
		if (inflater != null) {
			inflater = null;
		}
		if (dockIcon != null) {
			// Listeners are detached before the icon is dropped, so a later click or animation on
			// a view that is still attached no longer calls into this object.
			dockIcon.setOnClickListener(null);
			dockIcon.setLayoutAnimationStartListener(null);
			dockIcon = null;
		}
		if (container != null) {
			// Removing the children also drops the message icons that hold the shared launch
			// listener.
			container.removeAllViews();
			container = null;
		}
		if (hintView != null) {
			hintView.setOnClickListener(null);
			hintView = null;
		}
		if (contentView != null) {
			contentView = null;
		}
		if (dockItem != null) {
			dockItem = null;
		}
		if (switches != null) {
			switches = null;
		}
		if (cache != null) {
			cache = null;
		}
		if (callback != null) {
			callback = null;
		}
	}
}
