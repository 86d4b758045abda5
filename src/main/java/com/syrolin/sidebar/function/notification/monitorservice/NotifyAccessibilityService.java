/*
 * Does the same cache tracking as NotifyAccessibilityForJellyBeanService. A notification-state
 * event adds a package, with toasts counted only for the two listed packages, and a window-state
 * event drops a tracked package. The cache is looked up in the constructor and emptied in
 * onCreate. Every connection below API 14 writes the event configuration again, because no flag
 * guards it.
 */
package com.syrolin.sidebar.function.notification.monitorservice;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.syrolin.sidebar.function.notification.cache.NotificationCache;

/**
 * @ClassName: NotifyAccessibilityService
 * @Description: 通知栏监听服务
 */
public class NotifyAccessibilityService extends AccessibilityService {

	/**
	 * 用于notification数据的存储
	 */
	private NotificationCache notifier = null;

	/**
	 * 用于初始化notification
	 */
	public NotifyAccessibilityService() {
		// Runs before onCreate and passes the service itself as the context; the clearApps call in
		// onCreate depends on this field already being set.
		notifier = NotificationCache.getInstance(this);
	}

	/**
	 * 事件的处理：通知栏添加通知时记录应用，窗口状态变化时移除已记录应用的通知
	 */
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event != null) {
			String pkgName = (String) event.getPackageName();

			if (notifier != null) {
				int type = event.getEventType();
				if (type == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
					// A toast event from any package other than the two listed returns without
					// recording anything.
					if ("android.widget.Toast$TN".equals(event.getClassName())) {
						Log.d("devtester", "toast消息");
						if (!("com.kakao.talk".equals(pkgName) || "jp.naver.line.android"
								.equals(pkgName))) {
							return;
						}
					}
					notifier.addMessage(pkgName);
				} else if (type == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
					// A window-state event from a tracked app drops its entry; events from
					// untracked packages leave the cache unchanged.
					if (notifier.hasApp(pkgName)) {
						notifier.dropApp(pkgName);
					}
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
		// Looks the cache up again only when it was never set; an existing cache is kept as it is.
		if (notifier == null) {
			notifier = NotificationCache.getInstance(this);
		}
	}

	/**
	 * 动态指定通知栏变化时的监听属性
	 */
	@Override
	protected void onServiceConnected() {
		Log.d("devtester", "run to connect !!");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			Log.d("devtester", "run to java code setting");
			AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
			// Set the type of events that this service wants to listen to.
			// Others
			// won't be passed to this service.
			serviceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
					| AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

			// Set the type of feedback your service will provide.
			serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;

			// Delivers events of the same type at most once per 100 ms.
			serviceInfo.notificationTimeout = 100;

			this.setServiceInfo(serviceInfo);
		}

	}

	@Override
	public void onDestroy() {
		Log.d("devtester", "Not Jelly bean has destroyed !");
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		Log.d("devtester", "not jelly bean service create!");
		// Empties the shared cache, so entries recorded before this service instance was created
		// are discarded.
		this.notifier.clearApps();
		super.onCreate();
	}

}
