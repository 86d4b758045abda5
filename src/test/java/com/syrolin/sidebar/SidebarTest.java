/*
 * Drives the whole app end to end under Robolectric. Each test resets statics, starts
 * SidebarService or the launcher activity, finds the overlay windows through the shadow
 * WindowManager, and feeds synthetic MotionEvents to them. Settings are changed beforehand through
 * the content provider's update URIs. The idle and drawFrames helpers advance the paused main
 * looper and force frames, so delayed messages and animations finish in a known order. Results
 * come from window layout params, view bounds, shadow records of started services, popups and
 * receivers, and provider queries.
 */
package com.syrolin.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrolin.sidebar.data.database.SideBarContentProvider;
import com.syrolin.sidebar.function.apps.clean.CleanBusiness;
import com.syrolin.sidebar.function.reboot.RebootBusiness;
import com.syrolin.sidebar.setting.SidebarSettingItemToggleView;
import com.syrolin.sidebar.widget.hotarea.GuideAreaView;
import com.syrolin.sidebar.widget.hotarea.GuideArrowView;
import com.syrolin.sidebar.widget.hotarea.HotAreaMainView;
import com.syrolin.sidebar.widget.icon.AbstractIconView;
import com.syrolin.sidebar.widget.mainview.SidebarMainView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sidebar as a user meets it: the launcher screen, the service's hot area on the screen edge,
 * the swipe that opens the dock, the collapse, and the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

    /**
     * Set in setUp after the reset, so it is always the current test's application.
     */
    private Application app;

    @Before
    public void setUp() {
        // Must run before anything touches a singleton. Otherwise a singleton from an earlier
        // test, bound to that test's application, would be reused.
        ProcessState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock by ms and runs every message and animation callback that
     * falls due in that span. Tests use it in place of real waiting.
     */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Every view added through WindowManager.addView and not yet removed, including an
        // activity's own window while it is shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Returns the first window of the given type, or null when none is shown. Tests use null to
     * mean that the window was removed.
     */
    private <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current clock, and the meta state is 0. Each
        // action is a new event dispatched straight to the view, just as input would reach it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Robolectric's windows are never drawn, and a view's drawing time stays 0, so layout
     * animations (the dock's icons sliding in) never end. This draws the window frame by frame at
     * the clock's time, as a device does: the first frame, then each one that was invalidated.
     */
    public static void drawFrames(View root, long ms) {
        // The bitmap takes the root's size, so the root must already be laid out. A width or
        // height of 0 makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // mDrawingTime is the value getDrawingTime returns during draw, and view animations read
        // it as their clock. Without this step it stays 0.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        // Steps of 16 ms. With ms 500, t runs 0, 16, …, 496: 32 frames.
        for (long t = 0; t <= ms; t += 16) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            // A running animation invalidates its view while it draws, so isDirty stays true until
            // the last animation ends. After that, frames are skipped.
            if (t == 0 || root.isDirty()) {
                root.draw(canvas);
            }
            // Moves the clock on by 16 ms, so the next frame reads a later uptimeMillis.
            idle(16);
        }
    }

    private HotAreaMainView startService() {
        // create() runs onCreate only. The 10 ms idle lets work posted there add the hot-area
        // window before it is looked up.
        Robolectric.buildService(SidebarService.class).create();
        idle(10);
        return window(HotAreaMainView.class);
    }

    /** A horizontal swipe on the hot area; returns the opened sidebar with its dock slid in. */
    private SidebarMainView swipe(HotAreaMainView hotArea) {
        // Down at x 2, near the edge, then 78 px along the same row. The coordinates are in the
        // hot area's own frame.
        touch(hotArea, MotionEvent.ACTION_DOWN, 2, 10);
        touch(hotArea, MotionEvent.ACTION_MOVE, 80, 10);
        touch(hotArea, MotionEvent.ACTION_UP, 80, 10);
        // Lets the work started by the gesture run before the sidebar window is looked up. A null
        // main would make drawFrames throw.
        idle(300);
        SidebarMainView main = window(SidebarMainView.class);
        // 500 ms of frames end the dock's layout animation, so the children's positions are final
        // for the assertions.
        drawFrames(main, 500);
        return main;
    }

    /**
     * pairs alternate column name and value. Every value is stored as its string, so 20 becomes
     * "20". An odd count throws on the last name when pairs[i + 1] is read.
     */
    private void update(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        app.getContentResolver().update(uri, values, null, null);
    }

    private void assertCollapsed(HotAreaMainView hotArea) {
        assertNull(window(SidebarMainView.class));
        assertEquals(View.VISIBLE, hotArea.getVisibility());
    }

    private SidebarActivity launch() {
        // The launcher intent makes the activity start as it would from the home screen. setup()
        // runs create, start, post-create, resume and visible.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SidebarActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherActivityStartsTheSidebarService() {
        SidebarActivity activity = launch();

        SidebarSettingItemToggleView row = activity.findViewById(R.id.sidebar_switch);
        assertEquals("Sidebar", row.getTitleTextView().getText().toString());
        assertTrue(row.getToggleButton().isChecked());
        // Pops the oldest recorded startService intent. It is null when nothing was started, and
        // the next line then throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SidebarService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void serviceShowsTheHotAreaAtTheStoredBoundsWithTheGuideOnFirstRun() {
        // Bounds 0..20 across and 100..300 down, which give x 0, y 100, width 20 and height 300 −
        // 100 = 200.
        update(SideBarContentProvider.updateHotAreaUri, "hs_left", 0, "hs_right", 20, "hs_top", 100,
                "hs_bottom", 300);

        HotAreaMainView hotArea = startService();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) hotArea.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        assertEquals(Arrays.asList(0, 100, 20, 200), Arrays.asList(params.x, params.y, params.width, params.height));
        assertEquals(View.VISIBLE, hotArea.getVisibility());
        GuideArrowView guide = null;
        // Scans every child, so if several arrows were present the last one would be checked.
        for (int i = 0; i < hotArea.getChildCount(); i++) {
            if (hotArea.getChildAt(i) instanceof GuideArrowView) {
                guide = (GuideArrowView) hotArea.getChildAt(i);
            }
        }
        assertNotNull(guide);
        assertEquals(View.VISIBLE, guide.getVisibility());

        // The next start is no longer the first run: no guide.
        SidebarManager.getInstance(app).closeSidebar();
        assertTrue(windows().isEmpty());
        hotArea = startService();
        for (int i = 0; i < hotArea.getChildCount(); i++) {
            assertFalse(hotArea.getChildAt(i) instanceof GuideArrowView);
        }

        // A sidebar style that no guide record matches keeps the guide area's own colour.
        SidebarManager.getInstance(app).closeSidebar();
        update(SideBarContentProvider.updateSidebarUri, "sb_sider_style_id", 2);
        hotArea = startService();
        // Relies on the guide area being the hot area's first child.
        GuideAreaView area = (GuideAreaView) hotArea.getChildAt(0);
        assertEquals(app.getColor(R.color.sidebar_guide_area), ((ColorDrawable) area.getBackground()).getColor());
    }

    @Test
    public void sidebarSetOnTheRightPutsHotAreaAndDockOnTheRightEdge() {
        // The sidebar lies 220..320 across, on the right half of the 320 px wide screen, which is
        // expected to give RIGHT gravity.
        update(SideBarContentProvider.updateSidebarUri, "sb_left", 220, "sb_right", 320);

        HotAreaMainView hotArea = startService();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) hotArea.getLayoutParams();
        assertEquals(Gravity.RIGHT | Gravity.TOP, params.gravity);

        View dock = swipe(hotArea).getChildAt(0);
        // The dock's right edge meets sb_right 320.
        assertEquals(320, dock.getRight());
        // The open dock's bounds are stored as the sidebar's.
        try (Cursor c = app.getContentResolver().query(SideBarContentProvider.sidebarUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            List<Integer> stored = new ArrayList<>();
            for (String column : new String[]{"sb_left", "sb_top", "sb_right", "sb_bottom"}) {
                stored.add(c.getInt(c.getColumnIndexOrThrow(column)));
            }
            assertEquals(Arrays.asList(dock.getLeft(), dock.getTop(), dock.getRight(), dock.getBottom()), stored);
        }
    }

    @Test
    public void swipeOpensTheDockWithItsIconsInPriorityOrderAndHoverShowsTheTitle() {
        HotAreaMainView hotArea = startService();

        SidebarMainView main = swipe(hotArea);

        assertNotNull(main);
        // The hot area is hidden while the sidebar is open.
        assertEquals(View.GONE, hotArea.getVisibility());
        ViewGroup dock = (ViewGroup) main.getChildAt(0);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < dock.getChildCount(); i++) {
            // Icon ids in child order, which is the dock's top-to-bottom order.
            icons.add(((AbstractIconView) dock.getChildAt(i)).getItemInfo().getIconId());
        }
        // clean, tools, recent, notifications, lock screen, reboot (where su exists), settings;
        // the free-themes icon is blocked.
        List<Integer> expected = new ArrayList<>(Arrays.asList(8, 9, 7, 6, 10, 11, 5));
        // Whether the reboot icon is expected depends on the root check on the machine that runs
        // the test.
        if (!RebootBusiness.isRootAvailable()) {
            expected.remove(Integer.valueOf(11));
        }
        assertEquals(expected, icons);

        // Holding a finger on the second icon shows its title beside it.
        AbstractIconView tools = (AbstractIconView) dock.getChildAt(1);
        CleanBusiness.lastClickTime = 0;
        // The dock's offset inside main plus the icon's top inside the dock, 10 px in, so the
        // finger lands on the second icon.
        touch(main, MotionEvent.ACTION_DOWN, dock.getLeft() + 10, dock.getTop() + tools.getTop() + 10);
        // The finger stays down for 300 ms. getLatestPopupWindow returns the last popup shown,
        // which must still be showing.
        idle(300);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(tools.getIconTitle(), ((TextView) popup.getContentView()).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void aDockTallerThanTheScreenScrollsWhileTheFingerRestsBeyondItsEdge() {
        SidebarMainView main = swipe(startService());
        ViewGroup dock = (ViewGroup) main.getChildAt(0);
        // Every icon has the same height, and the first one's height is the unit for the scroll
        // checks.
        int itemHeight = dock.getChildAt(0).getHeight();
        // 90% of the screen shows three of the six icons.
        assertEquals(3 * itemHeight, dock.getHeight());

        CleanBusiness.lastClickTime = 0;
        int x = dock.getLeft() + 10;
        touch(main, MotionEvent.ACTION_DOWN, x, dock.getTop() + 10);
        // The finger is held 5 px below the dock's bottom, which should scroll it down.
        touch(main, MotionEvent.ACTION_MOVE, x, dock.getBottom() + 5);
        drawFrames(main, 1000);
        // The maximum scroll: total icon height minus visible height. For six icons of height h,
        // 6h − 3h = 3h.
        assertEquals(dock.getChildCount() * itemHeight - dock.getHeight(), dock.getScrollY());

        // Back over the dock, the top slot now holds the fourth icon.
        touch(main, MotionEvent.ACTION_MOVE, x, dock.getTop() + 10);
        idle(10);
        AbstractIconView fourth = (AbstractIconView) dock.getChildAt(3);
        assertEquals(fourth.getIconTitle(), ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());

        // 5 px above the top scrolls back until the scroll offset reaches 0.
        touch(main, MotionEvent.ACTION_MOVE, x, dock.getTop() - 5);
        drawFrames(main, 1000);
        assertEquals(0, dock.getScrollY());
    }

    @Test
    public void closingTheOpenSidebarDropsItsPendingTitleAndItsReceiver() {
        SidebarMainView main = swipe(startService());
        View dock = main.getChildAt(0);
        CleanBusiness.lastClickTime = 0;
        // The finger goes down on the first icon and is never lifted, so its title is still
        // pending when the sidebar closes.
        touch(main, MotionEvent.ACTION_DOWN, dock.getLeft() + 10, dock.getTop() + 10);
        SidebarManager.getInstance(app).closeSidebar();
        // Long enough for a pending title to have appeared. An empty window list shows that
        // neither the sidebar nor a late title window is left.
        idle(500);
        assertTrue(windows().isEmpty());
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // No receiver that is still registered may listen for the close-dialogs action.
            assertFalse(receiver.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Test
    public void tapOutsideTheDockOrClosingSystemDialogsCollapsesTheSidebar() {
        HotAreaMainView hotArea = startService();

        SidebarMainView main = swipe(hotArea);
        // x 200 lies right of the default dock, in the main view's empty area.
        touch(main, MotionEvent.ACTION_DOWN, 200, 10);
        touch(main, MotionEvent.ACTION_UP, 200, 10);
        idle(500);
        assertCollapsed(hotArea);

        swipe(hotArea);
        // The broadcast is delivered on the main looper, and the idle runs both the delivery and
        // the collapse.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle(500);
        assertCollapsed(hotArea);
    }

    @Test
    public void touchOnTheHotAreaVibratesOnlyWhileShakeIsOne() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        HotAreaMainView hotArea = startService();
        touch(hotArea, MotionEvent.ACTION_DOWN, 2, 10);
        // Checked right after DOWN, before the looper's clock passes the vibration's end.
        assertTrue(shadowOf(vibrator).isVibrating());
        touch(hotArea, MotionEvent.ACTION_UP, 2, 10);
        idle(200);

        SidebarManager.getInstance(app).closeSidebar();
        // hs_shake 0 is stored while no service runs, and the next start reads it.
        update(SideBarContentProvider.updateHotAreaUri, "hs_shake", 0);
        hotArea = startService();
        touch(hotArea, MotionEvent.ACTION_DOWN, 2, 10);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void switchOffClosesTheRunningSidebarAndOnStartsItAgain() {
        SidebarActivity activity = launch();
        // Robolectric only records the start intent. The service must be created here from that
        // intent.
        Robolectric.buildService(SidebarService.class, shadowOf(app).getNextStartedService()).create();
        assertNotNull(window(HotAreaMainView.class));

        activity.findViewById(R.id.sidebar_switch).performClick();
        idle(10);
        // The hot area has gone and only the activity's window remains.
        assertEquals(1, windows().size()); // the activity's own
        assertEquals(SidebarService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Opened again, the screen shows the sidebar off and starts nothing.
        activity = launch();
        SidebarSettingItemToggleView row = activity.findViewById(R.id.sidebar_switch);
        assertFalse(row.getToggleButton().isChecked());
        // The switch was stored off, so launching starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        row.performClick();
        idle(10);
        // Clicking the switch on records a new service start, which is created by hand below as
        // before.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SidebarService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SidebarService.class, started).create();
        assertNotNull(window(HotAreaMainView.class));
    }
}
