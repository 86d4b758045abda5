/*
 * Exercises the left and right hot-area editors. Each test resets statics, starts the settings
 * activity and the sidebar service, opens an editor from the settings row or directly, and drags
 * its handles or the whole area with synthetic touches on the editor surface. Bounds are then
 * checked on the views. After an edit, the values are checked in the side_dock preferences and in
 * the last broadcast. After closing, the stored row is read back from the database and compared
 * with the live hot-area window.
 */
package com.syrolin.sidebar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarActivity;
import com.syrolin.sidebar.SidebarService;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.widget.hotarea.HotAreaMainView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hot-area editors on Robolectric's 320x470 screen at density 1, where the seeded hot area is
 * hs_left 0, hs_right 16, hs_top 78, hs_bottom 136.
 */
@RunWith(RobolectricTestRunner.class)
public class HotAreaEditorTest {

    /**
     * Set by startSidebar, or directly once the process has been reset.
     */
    private SidebarActivity settings;

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void leftEditorFromTheRowMovesAndStoresTheHotArea() throws Exception {
        startSidebar();
        ActivityController<Activity> editor = openFromRow(SidebarAreaLeftSettingActivity.class);
        View area = editor.get().findViewById(R.id.go_lock_widegt_area_move);
        // The seeded area: 16 px wide and 58 px high, with its handles on the right edge at x 16.
        assertBounds(area, 0, 78, 16, 136);
        assertHandlesAt(editor.get(), 16, 78, 136);

        // The centre handle +16 px widens the area from 16 to 32. The bottom handle +50 px moves
        // the bottom from 136 to 186.
        drag(editor.get(), R.id.go_lock_widegt_area_center, 16, 0);
        drag(editor.get(), R.id.go_lock_widegt_area_bottom, 0, 50);
        assertBounds(area, 0, 78, 32, 186);
        assertHandlesAt(editor.get(), 32, 78, 186);
        // Stored as fractions of the 320x470 screen: x 0, y 78/470, width 32/320 = 0.1, height
        // (186 − 78)/470 = 108/470.
        assertStoredAndBroadcast("com.jiubang.plugin.sidebar.start_left_area_sidebar", "leftareainfoleftarea",
                0f, 78 / 470f, 0.1f, 108 / 470f);

        close(editor);
        assertRowAndWindow(0, 32, 78, 186, Gravity.LEFT);
        // The left editor writes nothing under the SidebarAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("SidebarAnalytics").isEmpty());
    }

    @Test
    public void rightEditorFromTheRowMovesAndStoresTheHotArea() throws Exception {
        // The sidebar on the right half: sb_left 220, sb_right 320.
        SideItem bar = DatabaseManager.getInstance().getSideBarInfo();
        bar.setLeft(220);
        bar.setRight(320);
        // Written before startSidebar, so the service and the row see the sidebar on the right
        // half.
        DatabaseManager.getInstance().updateSideBarInfo(bar);

        startSidebar();
        ActivityController<Activity> editor = openFromRow(SidebarAreaRightSettingActivity.class);
        // The stored area starts at the left edge, so the editor mirrors it to the right one.
        View area = editor.get().findViewById(R.id.go_lock_widegt_area_move2);
        // Mirrored onto the right edge: the left edge becomes 320 − 16 = 304.
        assertBounds(area, 304, 78, 320, 136);
        assertHandlesAt(editor.get(), 304, 78, 136);

        // −16 px moves the left edge from 304 to 288. dragArea +40 then shifts 78..136 down to
        // 118..176.
        drag(editor.get(), R.id.go_lock_widegt_area_center, -16, 0);
        dragArea(editor.get(), 40);
        assertBounds(area, 288, 118, 320, 176);
        assertHandlesAt(editor.get(), 288, 118, 176);
        // x 288/320 = 0.9, y 118/470, width 32/320 = 0.1, height (176 − 118)/470 = 58/470.
        assertStoredAndBroadcast("com.jiubang.plugin.sidebar.stop_right_area_sidebar", "rightareainforightarea",
                0.9f, 118 / 470f, 0.1f, 58 / 470f);

        close(editor);
        assertRowAndWindow(288, 320, 118, 176, Gravity.RIGHT);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("SidebarAnalytics");
        // Exactly one analytics entry is logged, and it carries that event key.
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg.contains("pr_ds_hs_wh_ef"));

        // Opened again, the editor starts from the area it stored, no longer mirrored.
        Activity again = Robolectric.buildActivity(SidebarAreaRightSettingActivity.class).setup().get();
        assertBounds(again.findViewById(R.id.go_lock_widegt_area_move2), 288, 118, 320, 176);
    }

    @Test
    public void rowWithTheSidebarSwitchedOffOpensTheEditorOfTheStoredSide() {
        startSidebar();
        // Switches the sidebar off. The idle runs the work the click posted.
        settings.findViewById(R.id.sidebar_switch).performClick();
        ShadowLooper.idleMainLooper();
        // Even with the sidebar off, the row still chooses the editor by the stored side: left
        // here.
        assertHandlesAt(openFromRow(SidebarAreaLeftSettingActivity.class).get(), 16, 78, 136);

        // A new process, the sidebar stored off and on the right half.
        ProcessState.reset();
        SideItem bar = DatabaseManager.getInstance().getSideBarInfo();
        assertFalse(bar.isEnabled());
        bar.setLeft(220);
        bar.setRight(320);
        DatabaseManager.getInstance().updateSideBarInfo(bar);
        settings = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        // The right side is chosen from the stored sidebar alone, while the sidebar is off, and
        // the area is mirrored to 304.
        assertHandlesAt(openFromRow(SidebarAreaRightSettingActivity.class).get(), 304, 78, 136);
    }

    @Test
    public void dragsStopAtTheTouchListenersLimits() {
        startSidebar();
        // Left editor: the handles sit on the area's right edge.
        Activity left = Robolectric.buildActivity(SidebarAreaLeftSettingActivity.class).setup().get();
        View area = left.findViewById(R.id.go_lock_widegt_area_move);
        // −500 from top 78 stops at the screen's top, 0.
        drag(left, R.id.go_lock_widegt_area_top, 0, -500);
        assertBounds(area, 0, 0, 16, 136);
        drag(left, R.id.go_lock_widegt_area_top, 0, 500);
        // The top can come no closer than 30 px to the bottom: 136 − 30 = 106.
        assertBounds(area, 0, 106, 16, 136); // at least 30 dp high
        drag(left, R.id.go_lock_widegt_area_bottom, 0, 1000);
        // The bottom stops at the screen height, 470.
        assertBounds(area, 0, 106, 16, 470);
        drag(left, R.id.go_lock_widegt_area_center, 1000, 0);
        // 10% of 320 is 32.
        assertBounds(area, 0, 106, 32, 470); // at most 10% of the width
        drag(left, R.id.go_lock_widegt_area_center, -1000, 0);
        // 2% of 320 is 6.4, so 5 px is the smaller limit and wins.
        assertBounds(area, 0, 106, 5, 470); // at least min(5 dp, 2% of the width)
        drag(left, R.id.go_lock_widegt_area_bottom, 0, -1000);
        // The bottom stops 30 px below the top: 106 + 30 = 136.
        assertBounds(area, 0, 106, 5, 136);
        dragArea(left, -1000);
        // The whole area keeps its height of 30 (106..136) and stops at the top.
        assertBounds(area, 0, 0, 5, 30);
        dragArea(left, 1000);
        // The bottom stops at 470, so the top is 470 − 30 = 440.
        assertBounds(area, 0, 440, 5, 470);

        // Right editor: the handles sit on the area's left edge, which the centre handle moves.
        Activity right = Robolectric.buildActivity(SidebarAreaRightSettingActivity.class).setup().get();
        area = right.findViewById(R.id.go_lock_widegt_area_move2);
        drag(right, R.id.go_lock_widegt_area_center, -1000, 0);
        // The left edge stops at 320 − 32 = 288, the 10% limit mirrored.
        assertBounds(area, 288, 78, 320, 136);
        drag(right, R.id.go_lock_widegt_area_center, 1000, 0);
        // The width shrinks to at least 5 px: 320 − 5 = 315.
        assertBounds(area, 315, 78, 320, 136);
        drag(right, R.id.go_lock_widegt_area_bottom, 0, -1000);
        // 78 + 30 = 108.
        assertBounds(area, 315, 78, 320, 108);
        drag(right, R.id.go_lock_widegt_area_top, 0, 1000);
        // The top cannot move down past bottom − 30 = 78, so nothing changes.
        assertBounds(area, 315, 78, 320, 108);
        dragArea(right, 1000);
        // 470 − 30 = 440.
        assertBounds(area, 315, 440, 320, 470);
        drag(right, R.id.go_lock_widegt_area_top, 0, -1000);
        // The top stops at 0.
        assertBounds(area, 315, 0, 320, 470);
    }

    @Test
    public void editorCapsAStoredAreaWiderThanATenthAndFillsTheHeightWithoutOne() {
        HotArea stored = DatabaseManager.getInstance().getHotAreaStyleInfo();
        // hs_right 100 is wider than 32, a tenth of 320, so the editor caps it.
        stored.setRight(100); // hs_right
        stored.setBottom(78); // hs_bottom == hs_top: no height
        DatabaseManager.getInstance().updateHotAreaStyle(stored);
        startSidebar();

        Activity left = Robolectric.buildActivity(SidebarAreaLeftSettingActivity.class).setup().get();
        // With no stored height, the area takes the screen height: 78 + 470 = 548, below the
        // screen's bottom.
        assertBounds(left.findViewById(R.id.go_lock_widegt_area_move), 0, 78, 32, 548);
    }

    private void startSidebar() {
        settings = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        // Only onCreate runs, which is enough for the hot-area window to exist.
        Robolectric.buildService(SidebarService.class).create();
    }

    private ActivityController<Activity> openFromRow(Class<? extends Activity> expected) {
        settings.findViewById(R.id.sidebar_hot_area).performClick();
        // The row click only records the intent. The editor is built from that same intent, so any
        // extras it carries reach the editor.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) expected;
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void touch(View view, int action, float x, float y) {
        // Times are fixed at 0. Float coordinates let handle centres pass through unrounded.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One MOVE jumps straight to the end point, then UP lands there.
     */
    private static void drag(View surface, float x, float y, float dx, float dy) {
        touch(surface, MotionEvent.ACTION_DOWN, x, y);
        touch(surface, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(surface, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Drags the handle from its centre. */
    private static void drag(Activity editor, int handleId, float dx, float dy) {
        View handle = editor.findViewById(handleId);
        // Integer division rounds the handle's centre down. The handle's bounds are used as
        // coordinates on the settings surface.
        drag(editor.findViewById(R.id.go_lock_widegt_area_setting), (handle.getLeft() + handle.getRight()) / 2,
                (handle.getTop() + handle.getBottom()) / 2, dx, dy);
    }

    /** A drag away from the handles moves the whole area. */
    private static void dragArea(Activity editor, float dy) {
        // The point 150,250 lies inside the 320x470 surface and away from handles at either screen
        // edge in these tests.
        drag(editor.findViewById(R.id.go_lock_widegt_area_setting), 150, 250, 0, dy);
    }

    private static void assertBounds(View view, int left, int top, int right, int bottom) {
        // Compares all four edges as one string, so a failure shows every bound at once.
        assertEquals("bounds", left + "," + top + "," + right + "," + bottom,
                view.getLeft() + "," + view.getTop() + "," + view.getRight() + "," + view.getBottom());
    }

    /** The top, centre and bottom handles are centred on the area's edge at x. */
    private static void assertHandlesAt(Activity editor, int x, int top, int bottom) {
        int[] ids = {R.id.go_lock_widegt_area_top, R.id.go_lock_widegt_area_center, R.id.go_lock_widegt_area_bottom};
        int[] ys = {top, (top + bottom) / 2, bottom};
        for (int i = 0; i < ids.length; i++) {
            View handle = editor.findViewById(ids[i]);
            // A 1 px tolerance absorbs integer rounding of the centres.
            assertEquals(x, (handle.getLeft() + handle.getRight()) / 2, 1);
            assertEquals(ys[i], (handle.getTop() + handle.getBottom()) / 2, 1);
        }
    }

    /**
     * Keys are prefix + x, y, w, h. The default of −1 makes a missing key fail rather than match.
     */
    private void assertStoredAndBroadcast(String action, String prefix, float x, float y, float w, float h) {
        SharedPreferences prefs = settings.getSharedPreferences("side_dock", Context.MODE_PRIVATE);
        List<Intent> sent = shadowOf(settings.getApplication()).getBroadcastIntents();
        // The editor's broadcast must be the last one sent. An empty list throws here.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action, last.getAction());
        String[] keys = {"x", "y", "w", "h"};
        float[] values = {x, y, w, h};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], prefs.getFloat(prefix + keys[i], -1f), 1e-6f);
            assertEquals(keys[i], values[i], last.getFloatExtra(prefix + keys[i], -1f), 1e-6f);
        }
    }

    /** Closes the editor and waits for the save it starts on a worker thread. */
    private static void close(ActivityController<Activity> editor) throws InterruptedException {
        // Threads alive before closing. Every thread that appears afterwards is treated as the
        // save and joined for up to 5 s each.
        Set<Thread> running = new HashSet<>(Thread.getAllStackTraces().keySet());
        editor.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(5000);
            }
        }
    }

    private void assertRowAndWindow(int left, int right, int top, int bottom, int side) {
        // A fresh DatabaseManager reads the row back from sidebar.db.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        HotArea row = DatabaseManager.getInstance().getHotAreaStyleInfo();
        // Id 1: the edit updates the seeded row rather than adding another one.
        assertEquals("row id", 1, row.getStyleId());
        assertEquals("hs_left", left, row.getLeft());
        assertEquals("hs_right", right, row.getRight());
        assertEquals("hs_top", top, row.getTop());
        assertEquals("hs_bottom", bottom, row.getBottom());

        WindowManager windows = (WindowManager) settings.getApplication().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = null;
        // The last hot-area window found wins. If there is none, params stays null and the next
        // line throws.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof HotAreaMainView) {
                params = (WindowManager.LayoutParams) view.getLayoutParams();
            }
        }
        assertEquals(Gravity.TOP | side, params.gravity);
        assertEquals(top, params.y);
        // The window's width follows from the row, for example 320 − 288 = 32.
        assertEquals(right - left, params.width);
        assertEquals(bottom - top, params.height);
    }
}
