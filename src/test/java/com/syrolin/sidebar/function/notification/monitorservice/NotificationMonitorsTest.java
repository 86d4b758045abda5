/*
 * Checks the three notification monitors as the system sees them: their manifest entries, and how
 * each records notifications in the shared NotificationCache. The listener service is driven
 * through onNotificationPosted and onNotificationRemoved and through a missed-call broadcast. The
 * two accessibility services are driven through hand-built AccessibilityEvents. Expected counts
 * are built with counts(). Map equality compares entries only, so these checks test per-package
 * totals, not the order of packages.
 */
package com.syrolin.sidebar.function.notification.monitorservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.notification.cache.NotificationCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorsTest {

    private Context app;
    private NotificationCache cache;

    @Before
    public void reset() {
        ProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        cache = NotificationCache.getInstance(app);
    }

    @Test
    public void manifestOffersTheMonitorsToTheSystemUnderTheirBindPermissions() {
        PackageManager pm = app.getPackageManager();
        List<String> accessibility = new ArrayList<>();
        // Finds every service of the app that declares the accessibility-service action. Each must
        // require the bind permission and point its meta-data at the sidebar's accessibility
        // config.
        for (ResolveInfo info : pm.queryIntentServices(
                new Intent("android.accessibilityservice.AccessibilityService"), PackageManager.GET_META_DATA)) {
            assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.serviceInfo.permission);
            assertEquals(R.xml.sidebar_notification_accessibility,
                    info.serviceInfo.metaData.getInt("android.accessibilityservice"));
            accessibility.add(info.serviceInfo.name);
        }
        // Compared as sets: exactly these two services, in any order, and no others.
        assertEquals(Set.of(NotifyAccessibilityService.class.getName(),
                NotifyAccessibilityForJellyBeanService.class.getName()), new HashSet<>(accessibility));

        List<ResolveInfo> listeners = pm.queryIntentServices(
                new Intent("android.service.notification.NotificationListenerService"), 0);
        // Exactly one service answers the listener action, and it must be
        // NotifyAccessibilityForJBMR2.
        assertEquals(1, listeners.size());
        assertEquals(NotifyAccessibilityForJBMR2.class.getName(), listeners.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
                listeners.get(0).serviceInfo.permission);
    }

    /**
     * Package-private so other tests in this package can build notifications the same way: id 1,
     * the current time, and the package doubling as op package.
     */
    static StatusBarNotification notification(String pkg) {
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, new Notification(),
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Takes alternating package and count pairs, so counts("a", 2, "b", 1) gives {a=2, b=1}. An
     * odd-length array throws at the last key, and a value of the wrong type throws
     * ClassCastException.
     */
    private static Map<String, Integer> counts(Object... pairs) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void listenerRecordsPostedNotificationsAndMissedCallsAndForgetsRemovedOnes() {
        NotifyAccessibilityForJBMR2 listener = Robolectric.buildService(NotifyAccessibilityForJBMR2.class)
                .create().get();
        listener.onNotificationPosted(notification("com.whatsapp"));
        listener.onNotificationPosted(notification("com.twitter.android"));
        listener.onNotificationPosted(notification("com.whatsapp"));

        // the phone app's missed-call broadcast reaches the receiver the service registered
        app.sendBroadcast(new Intent("com.android.phone.NotificationMgr.MissedCall_intent"));
        // The broadcast is delivered on the main looper, so the looper must run before the cache
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The missed call shows up as one entry for com.android.contacts, alongside the 2 + 1
        // posted notifications.
        assertEquals(counts("com.whatsapp", 2, "com.twitter.android", 1, "com.android.contacts", 1),
                cache.getApps());

        // a removal forgets the package with all its notifications
        listener.onNotificationRemoved(notification("com.whatsapp"));
        assertEquals(counts("com.twitter.android", 1, "com.android.contacts", 1), cache.getApps());
    }

    private static AccessibilityEvent event(int type, String pkg, String className) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        event.setClassName(className);
        return event;
    }

    @Test
    public void accessibilityServicesRecordNotificationEventsAndDropAppsWhoseWindowOpens() {
        Class<?>[] services = {NotifyAccessibilityService.class, NotifyAccessibilityForJellyBeanService.class};
        for (Class<?> type : services) {
            // Adds a stale entry before each service starts, so the emptiness check proves that
            // starting clears the cache. This also clears the entries left by the previous loop
            // pass.
            cache.addMessage("left.from.before");
            // The cast from Class<?> to Class<AccessibilityService> cannot be checked at run time.
            @SuppressWarnings("unchecked")
            AccessibilityService service = Robolectric.buildService((Class<AccessibilityService>) type)
                    .create().get();
            // a starting monitor begins with an empty record
            assertTrue(type.getSimpleName(), cache.getApps().isEmpty());

            int posted = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
            service.onAccessibilityEvent(event(posted, "com.whatsapp", "android.app.Notification"));
            service.onAccessibilityEvent(event(posted, "com.whatsapp", "android.app.Notification"));
            service.onAccessibilityEvent(event(posted, "com.tencent.mm", "android.app.Notification"));
            // toasts count only for the two chat apps that notify by toast
            service.onAccessibilityEvent(event(posted, "com.example.game", "android.widget.Toast$TN"));
            service.onAccessibilityEvent(event(posted, "com.kakao.talk", "android.widget.Toast$TN"));
            assertEquals(type.getSimpleName(),
                    counts("com.whatsapp", 2, "com.tencent.mm", 1, "com.kakao.talk", 1), cache.getApps());

            // the user opened WhatsApp: its notifications are read
            service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.whatsapp",
                    "com.whatsapp.Main"));
            // The window change drops only the package whose window opened; the other two keep
            // their counts.
            assertEquals(type.getSimpleName(), counts("com.tencent.mm", 1, "com.kakao.talk", 1),
                    cache.getApps());
        }
    }
}
