/*
 * Tracks which apps have pending notifications in NotificationCache. A notification-state event
 * adds the event's package. A window-state event for a package already in the cache drops that
 * package, so the app's own window clears its entry. Toast events count only for the two listed
 * packages. The cache is emptied when the service is created. Below API 14 the event types are set
 * in code on the first connection.
 */
package com.syrolin.sidebar.function.notification.monitorservice;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.syrolin.sidebar.function.notification.cache.NotificationCache;

/**
 * @ClassName: NotifyAccessibilityForJellyBeanService
 * @Description: 依靠AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED 和
 *               AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED两个事件监听通知栏中的通知
 */

public class NotifyAccessibilityForJellyBeanService extends
		AccessibilityService {

	private NotificationCache notifier = null;
	/**
	 * Guards the one-time setup in onServiceConnected; onInterrupt clears it, so the next
	 * connection repeats the setup.
	 */
	private boolean connected = false;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event != null) {
			String pkgName = (String) event.getPackageName();

			if (notifier != null) {
				int type = event.getEventType();
				if (type == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
					Log.d("devtester", "通知栏添加了通知：" + (pkgName == null ? "null" : pkgName));
					// Toasts also raise notification-state events. Those from any package other
					// than the two listed return before the cache is touched.
					if ("android.widget.Toast$TN".equals(event.getClassName())) {
						Log.d("devtester", "toast消息");
						if (!("com.kakao.talk".equals(pkgName) || "jp.naver.line.android"
								.equals(pkgName))) {
							return;
						}
					}
					notifier.addMessage(pkgName);
				} else if (type == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
					// Window changes of untracked packages change nothing; only a package the
					// cache already holds is dropped.
					if (notifier.hasApp(pkgName)) {
						Log.d("devtester", "要移除通知：" + pkgName);
						notifier.dropApp(pkgName);
					}
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
		connected = false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Below API 14 the service info is set here in code.
	 */
	@Override
	protected void onServiceConnected() {
		if (!connected) {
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

			this.initNotifier();
			connected = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		Log.d("devtester", "服务开始创建");
		// The cache is fetched here so that clearApps has something to call on; onServiceConnected
		// fetches it again through getInstance.
		this.initNotifier();
		this.notifier.clearApps();

		super.onCreate();
	}

	private void initNotifier() {
		notifier = NotificationCache.getInstance(this);
	}

}
