/*
 * Drives the sidebar's reboot panel end to end on a simulated rooted phone. Before the service
 * starts, start() writes a RootedReboot into the controller factory's private cache under key 11,
 * so the dock icon and every panel belong to the test's instance. openPanel swipes the hot area
 * and taps that icon, and tap presses a command button and returns the confirm dialog. ran waits
 * on the queue that the overridden executeSuCommand fills from another thread. Tests cover each
 * command's dialog and command line, the remembered tick, the error toast and panel placement for
 * a right-side sidebar.
 */
package com.syrolin.sidebar.function.reboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarService;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.controller.SidebarController;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.widget.hotarea.HotAreaMainView;
import com.syrolin.sidebar.widget.mainview.SidebarMainView;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reboot panel as on a rooted phone. SAFETY: this machine is root and has su, so the panel
 * talks only to {@link RootedReboot}, whose executeSuCommand records the command line and runs
 * nothing; it is put into the controller's business cache before anything asks for business 11.
 */
@RunWith(RobolectricTestRunner.class)
public class RebootPanelTest {

    /** Stands for a rooted phone: not blocking, and su answers without running anything. */
    static class RootedReboot extends RebootBusiness {
        /**
         * Command lines given to su, in order. A blocking queue lets ran() wait for a call that
         * comes from a worker thread.
         */
        final BlockingQueue<String> ran = new LinkedBlockingQueue<>();
        /**
         * The thread that last called executeSuCommand, kept so ran() can join it; volatile so the
         * test thread sees the write.
         */
        volatile Thread thread;
        /**
         * What su returns. It is empty by default, and the toast test sets an error message.
         */
        volatile String answer = "";

        RootedReboot(Context context) {
            super(context);
        }

        @Override
        public boolean isBlocking() {
            return false;
        }

        @Override
        public String executeSuCommand(String command) {
            // The thread is stored before the command is queued, so by the time ran() takes the
            // command, thread is already set for it to join.
            thread = Thread.currentThread();
            ran.add(command);
            return answer;
        }
    }

    private Context app;
    private SidebarController controller;
    private RootedReboot business;

    @Before
    public void setUp() {
        ProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        // The controller singleton whose businessFactory start() patches.
        controller = ControllerManager.getInstance(app).getSidebarController();
    }

    /** Starts the service with the sidebar on the given side; the panel's business is ours. */
    private void start(boolean right) {
        if (right) {
            // The stored bar position is changed before DataRepository loads it, so the service
            // built below places the sidebar at the right edge.
            SideItem bar = DatabaseManager.getInstance().getSideBarInfo();
            bar.setLeft(280);
            bar.setRight(320); // centre 300 of a 320 px screen
            DatabaseManager.getInstance().updateSideBarInfo(bar);
        }
        DataRepository.getInstance(app).load();
        business = new RootedReboot(app);
        business.setDelegate(controller); // as BusinessFactory.getBusiness(11) does
        business.load();
        // Reads the private fields businessFactory and businesses by reflection; renaming either
        // field breaks this test. The entry goes in before the service is created, so any request
        // for business 11 gets this instance rather than a new one.
        Object factory = ReflectionHelpers.getField(controller, "businessFactory");
        SparseArray<Business> cache = ReflectionHelpers.getField(factory, "businesses");
        cache.put(11, business);
        Robolectric.buildService(SidebarService.class).create();
        // Confirms that starting the service did not replace the cached entry.
        assertSame(business, cache.get(11));
        assertNotNull(business.dockIcon); // the dock took our icon
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View window(Class<?> type) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (type.isInstance(window)) {
                return window;
            }
        }
        return null;
    }

    /** Swipes the hot area open, then taps the dock's reboot icon (controller message 11). */
    private View openPanel() {
        View hot = window(HotAreaMainView.class);
        // A rightward swipe from x 2 to 80 at y 100, with event times 0, 10 and 20 under downTime
        // 0.
        hot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 100, 0));
        hot.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 100, 0));
        hot.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 100, 0));
        idle();
        assertNotNull(window(SidebarMainView.class));
        business.dockIcon.performClick();
        idle();
        View panel = shown();
        assertTrue(panel instanceof RebootView);
        return panel;
    }

    private View shown() {
        // Message 2 returns the content container. It holds exactly one child, either the panel or
        // the dialog that replaced it.
        ViewGroup content = (ViewGroup) controller.dispatch(2);
        assertEquals(1, content.getChildCount());
        View view = content.getChildAt(0);
        assertTrue(view.isShown());
        return view;
    }

    private RebootDialog tap(View panel, int button, String title, String text) {
        panel.findViewById(button).performClick();
        idle();
        View dialog = shown();
        assertTrue(dialog instanceof RebootDialog);
        assertEquals(title, ((TextView) dialog.findViewById(R.id.reboot_title)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.reboot_content)).getText().toString());
        // Every dialog must open unticked, even after an earlier tick was cancelled.
        assertFalse(((CheckBox) dialog.findViewById(R.id.reboot_checkbox)).isChecked());
        return (RebootDialog) dialog;
    }

    /** Waits for the error-check thread to finish and returns the command line it handed to su. */
    private String ran() throws InterruptedException {
        // Waits up to 5 seconds. A null result means the worker never reached su, and the
        // assertion fails with the message.
        String command = business.ran.poll(5, TimeUnit.SECONDS);
        assertNotNull("no command reached executeSuCommand", command);
        // Joins before idling so that anything the worker posted to the main looper, such as the
        // toast, is queued and then run by idle().
        business.thread.join(5000);
        idle();
        return command;
    }

    private void assertCollapsed() {
        assertNull(window(SidebarMainView.class));
        assertEquals(View.VISIBLE,
                window(HotAreaMainView.class).getVisibility());
    }

    @Test
    public void haltConfirmedWithTheBoxTickedRunsAndThenSkipsTheDialog() throws Exception {
        start(false);
        View panel = openPanel();
        // For a left sidebar, the power-off item is pinned to the parent's left edge; getRule
        // returns 0 when that rule is unset.
        assertTrue(((RelativeLayout.LayoutParams) panel.findViewById(R.id.reboot_poweroff_item)
                .getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT) != 0);

        RebootDialog dialog = tap(panel, R.id.root_poweroff, "Power off", "Your phone will power off.");
        ((CheckBox) dialog.findViewById(R.id.reboot_checkbox)).setChecked(true);
        dialog.findViewById(R.id.reboot_yes).performClick();
        assertEquals("reboot -p", ran());
        assertCollapsed();
        // After running, the panel's pending command is back to 0.
        assertEquals(0, business.currentView.getCommand());

        // remembered: halt runs at once; reboot, not ticked, still asks
        openPanel().findViewById(R.id.root_poweroff).performClick();
        // No dialog is shown this time: the remembered tick makes power-off run at once, so ran()
        // finds its command.
        assertEquals("reboot -p", ran());
        assertCollapsed();
        tap(openPanel(), R.id.root_reboot, "Restart", "Your phone will restart.");
        // Restart was never ticked, so it only opens its dialog and nothing reaches su.
        assertTrue(business.ran.isEmpty());
    }

    @Test
    public void eachCommandHasItsDialogNoClearsItAndYesRunsItsLine() throws Exception {
        start(false);
        // Each row holds the button id, dialog title, dialog text and expected su command line.
        Object[][] commands = {
                {R.id.root_poweroff, "Power off", "Your phone will power off.", "reboot -p"},
                {R.id.root_reboot, "Restart", "Your phone will restart.", "reboot"},
                {R.id.root_recovery, "Recovery", "Your phone will restart into recovery mode.", "reboot recovery"}};
        for (Object[] c : commands) {
            RebootDialog dialog = tap(openPanel(), (Integer) c[0], (String) c[1], (String) c[2]);
            ((CheckBox) dialog.findViewById(R.id.reboot_checkbox)).setChecked(true);
            // Choosing "no" with the box ticked collapses the sidebar, clears the command and runs
            // nothing.
            dialog.findViewById(R.id.reboot_no).performClick();
            idle();
            assertCollapsed();
            assertEquals(0, business.currentView.getCommand());
            assertTrue(business.ran.isEmpty());

            // a tick followed by "no" is not remembered; "yes" without the tick is not either
            dialog = tap(openPanel(), (Integer) c[0], (String) c[1], (String) c[2]);
            dialog.findViewById(R.id.reboot_yes).performClick();
            assertEquals(c[3], ran());
            // The dialog appears again, which proves that neither the cancelled tick nor the
            // unticked "yes" was remembered. Choosing "no" here closes it before the next row.
            tap(openPanel(), (Integer) c[0], (String) c[1], (String) c[2])
                    .findViewById(R.id.reboot_no).performClick();
            idle();
        }
        // su answered the empty default every time, so no toast was shown.
        assertNull(ShadowToast.getLatestToast()); // a clean answer tells nothing
    }

    @Test
    public void anErrorAnswerShowsTheUnavailableToast() throws Exception {
        start(false);
        // An answer reporting that the command was not found, in place of the empty default.
        business.answer = "sh: reboot: Not Found";
        tap(openPanel(), R.id.root_recovery, "Recovery", "Your phone will restart into recovery mode.")
                .findViewById(R.id.reboot_yes).performClick();
        assertEquals("reboot recovery", ran());
        assertEquals(app.getString(R.string.sidebar_tools_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRightSidebarGetsTheRightPanel() {
        start(true);
        // Message 11 with the point {300, 200} opens the panel directly, without a swipe; x 300
        // lies inside the 280 to 320 span set by start(true).
        controller.dispatch(11, new Object[]{new int[]{300, 200}});
        View panel = ((ViewGroup) controller.dispatch(2)).getChildAt(0);
        // The mirror of the left case: here the recovery item is pinned to the parent's right
        // edge.
        assertTrue(((RelativeLayout.LayoutParams) panel.findViewById(R.id.reboot_recovery_item)
                .getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
    }
}
