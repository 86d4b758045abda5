/*
 * Runs the real sidebar service under Robolectric, feeds notifications straight into the
 * notification listener, and checks what the dock's notification icon and its panel show.
 * startSidebar creates the listener and the service and keeps the shadow window manager. Its view
 * list stands for the screen: index 0 is the hot area, and index 1 is the sidebar window while it
 * is open. openSidebar swipes the hot area and draws one frame; openPanel then taps the
 * notification icon. Each test ends by checking that the sidebar collapsed back to the visible hot
 * area alone.
 */
package com.syrolin.sidebar.function.notification.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarService;
import com.syrolin.sidebar.function.notification.cache.NotificationCache;
import com.syrolin.sidebar.function.notification.monitorservice.NotifyAccessibilityForJBMR2;
import com.syrolin.sidebar.widget.icon.AbstractIconView;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationBusinessTest {

    private Context app;
    /**
     * The shared cache singleton that the panel reads; the cache-drop test inspects it directly.
     */
    private NotificationCache cache;
    private NotifyAccessibilityForJBMR2 listener;
    /**
     * Shadow of the window manager; getViews() lists the windows the service added, in the order
     * they were added.
     */
    private ShadowWindowManagerImpl windows;

    @Before
    public void startSidebar() {
        ProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        cache = NotificationCache.getInstance(app);
        // The listener is only created, never bound; the tests call its callbacks directly.
        listener = Robolectric.buildService(NotifyAccessibilityForJBMR2.class).create().get();
        Robolectric.buildService(SidebarService.class).create();
        windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    private void post(String pkg) {
        // Every notification uses id 1, with the package as both package and op package. Posting
        // one package twice gives it a count of 2, as the first test shows.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0,
                new Notification(), Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    private static void idle() {
        // Runs every main-looper task due within one simulated second, which is long enough for
        // the swipe, tap and collapse steps in these tests to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x changes between calls; y stays 20 and metaState is 0. A down at 5 followed by a
        // move and up at 80 is the swipe that opens the sidebar.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Swipes the hot area open and draws the sidebar's first frame, which starts the dock's
     * layout animation. Returns the dock's notification icon.
     */
    private SidebarDockIconView openSidebar() {
        View hotArea = windows.getViews().get(0);
        touch(hotArea, MotionEvent.ACTION_DOWN, 5);
        touch(hotArea, MotionEvent.ACTION_MOVE, 80);
        touch(hotArea, MotionEvent.ACTION_UP, 80);
        idle();
        // Two windows: the hot area plus the newly added sidebar window.
        assertEquals(2, windows.getViews().size());
        ViewGroup main = (ViewGroup) windows.getViews().get(1);
        main.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        ViewGroup dock = (ViewGroup) main.getChildAt(0);
        for (int i = 0; i < dock.getChildCount(); i++) {
            SidebarDockIconView icon = (SidebarDockIconView) dock.getChildAt(i);
            // Id 6 is missing from Dock.icon's list; here it marks the notification icon.
            if (icon.getItemInfo().getIconId() == 6) {
                return icon;
            }
        }
        throw new AssertionError("no notification icon in the dock");
    }

    /** Opens the sidebar and taps the notification icon (the dock performs the icon's click). */
    private View openPanel() {
        openSidebar().performClick();
        idle();
        return windows.getViews().get(1);
    }

    private static String bubble(AbstractIconView icon) {
        // The badge is the first child of the icon's second child. A badge that is not VISIBLE
        // counts as no bubble and returns null.
        TextView bubble = (TextView) ((ViewGroup) icon.getChildAt(1)).getChildAt(0);
        return bubble.getVisibility() == View.VISIBLE ? bubble.getText().toString() : null;
    }

    private void assertCollapsed() {
        // Idle first so that the collapse posted by the tap has run before the windows are
        // counted.
        idle();
        assertEquals(1, windows.getViews().size());
        assertEquals(View.VISIBLE, windows.getViews().get(0).getVisibility());
    }

    @Test
    public void dockIconCountsNotificationsAndItsPanelListsTheEnabledAppsThatHaveThem() {
        // posted after the service built the dock: the count shows when the sidebar opens
        post("com.whatsapp");
        post("com.example.game"); // not among the enabled packages of the notification settings
        post("com.twitter.android");
        post("com.whatsapp");
        SidebarDockIconView icon = openSidebar();
        // The icon counts all four posts, including the one from the package outside the enabled
        // list: 2 + 1 + 1 = 4. The panel below lists only the two enabled packages.
        assertEquals("4", bubble(icon));

        icon.performClick();
        idle();
        View panel = windows.getViews().get(1);
        ViewGroup container = panel.findViewById(R.id.notification_container);
        assertEquals(2, container.getChildCount());
        // The package posted first comes first, with its two notifications in its own bubble.
        MessageIconView first = (MessageIconView) container.getChildAt(0);
        MessageIconView second = (MessageIconView) container.getChildAt(1);
        assertEquals("com.whatsapp", first.getPackageName());
        assertEquals("2", bubble(first));
        assertEquals("com.twitter.android", second.getPackageName());
        assertEquals("1", bubble(second));
        // The hint stays hidden because at least one app is listed.
        assertEquals(View.GONE, panel.findViewById(R.id.notification_hint).getVisibility());
    }

    @Test
    public void tapOnAnAppLaunchesItAndCollapsesTheSidebar() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity so that the tap on the listed app resolves to this
        // component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        post("com.whatsapp");

        ViewGroup container = openPanel().findViewById(R.id.notification_container);
        container.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(whatsapp, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertCollapsed();
    }

    @Test
    public void appThatCannotBeLaunchedIsDroppedFromTheCache() {
        // With activity checking on, the uninstalled package has no activity that can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        post("com.twitter.android"); // not installed here

        ViewGroup container = openPanel().findViewById(R.id.notification_container);
        container.getChildAt(0).performClick();
        // The failed launch removes the package from the cache, and the sidebar still collapses.
        assertFalse(cache.hasApp("com.twitter.android"));
        assertCollapsed();
    }

    @Test
    public void withNothingListedTheHintOpensAccessibilitySettings() {
        // Only a package outside the enabled list is posted, so the panel lists nothing.
        post("com.example.game");

        View panel = openPanel();
        assertEquals(0, ((ViewGroup) panel.findViewById(R.id.notification_container)).getChildCount());
        View hint = panel.findViewById(R.id.notification_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertCollapsed();
    }
}
