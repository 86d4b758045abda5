/*
 * Replaces ActivityManager's kill so each killed package is recorded and available memory rises by
 * freedPerKill. Setup gives 100 MiB free, installs two apps and lists four running processes: the
 * two apps, this app and "system". The first test taps the sidebar's clean icon, which spins and
 * ignores a quick second tap; about a second later only the two installed apps are killed and a
 * toast reports the memory freed. Closing the sidebar before then drops the clean. The second test
 * checks that both clean-panel buttons spin about their centres but only the RAM button cleans.
 */
package com.syrolin.sidebar.function.apps.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.Toast;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.function.widget.Dock;
import com.syrolin.sidebar.function.widget.apps.clean.CleanView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanBusinessTest.FreeingActivityManager.class)
public class CleanBusinessTest {

    /** Records every kill; each one frees {@link #freedPerKill} bytes. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * These fields are static because Robolectric creates the shadow instances itself; setUp
         * clears them, since statics outlive each test.
         */
        static final List<String> killed = new ArrayList<>();
        static long freedPerKill;

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Reads the current memory info and writes it back raised, so the clean sees before
            // and after totals that differ by kills times freedPerKill.
            getMemoryInfo(info);
            info.availMem += freedPerKill;
            setMemoryInfo(info);
        }
    }

    private Context app;

    @Before
    public void setUp() {
        ProcessState.reset();
        FreeingActivityManager.killed.clear();
        FreeingActivityManager.freedPerKill = 0;
        app = Dock.app();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 100L << 20 is 100 MiB.
        info.availMem = 100L << 20;
        shadowOf(am).setMemoryInfo(info);
        // two installed apps running, beside this app itself and a process no app owns
        Dock.install("com.example.mail", false, true);
        Dock.install("com.example.maps", false, false);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Each process gets pid processes.size() + 1, so pids run 1 to 4 in list order.
        for (String name : new String[]{"com.example.mail", "com.syrolin.sidebar", "system", "com.example.maps"}) {
            processes.add(new ActivityManager.RunningAppProcessInfo(name, processes.size() + 1, null));
        }
        shadowOf(am).setProcesses(processes);
    }

    private String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The text sits in the toast's custom view; null means no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.clean_toast_content)).getText().toString();
    }

    @Test
    public void cleanIconSpinsThenKillsRunningAppsAndToastsFreedMemory() {
        FreeingActivityManager.freedPerKill = 4L << 20;
        ViewGroup sidebar = Dock.open();
        View icon = Dock.icon(sidebar, 8);
        // lastClickTime is static, so it is zeroed before each tap here to keep an earlier tap
        // from swallowing this one.
        CleanBusiness.lastClickTime = 0;
        long tap = SystemClock.uptimeMillis();
        icon.performClick();
        // a second tap inside 1.2 s is ignored
        icon.performClick();
        assertTrue(icon.getAnimation() instanceof RotateAnimation);
        // Idles to 990 ms after the tap, when nothing is killed yet; the extra 100 ms below, to
        // 1090 ms, is when the clean has run.
        Dock.idle(tap + 990 - SystemClock.uptimeMillis());
        assertTrue(FreeingActivityManager.killed.isEmpty());
        assertNull(toastText());
        Dock.idle(100);
        // Exactly two kills also show the second tap started no clean of its own.
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), FreeingActivityManager.killed);
        // Two kills at 4 MiB each free 8 MiB, formatted the same way the toast formats it.
        String freed = Formatter.formatFileSize(app, 8L << 20);
        assertEquals(app.getString(R.string.sidebar_clear_progress_complete, freed), toastText());

        // nothing freed this time: the best-state text
        FreeingActivityManager.freedPerKill = 0;
        CleanBusiness.lastClickTime = 0;
        icon.performClick();
        Dock.idle(1000);
        // The second round kills the same two packages again, making 4, and with nothing freed the
        // toast shows the best-state text.
        assertEquals(4, FreeingActivityManager.killed.size());
        assertEquals(app.getString(R.string.sidebar_clear_progress_complete_best), toastText());

        // closed within the second, the sidebar drops the pending clean
        CleanBusiness.lastClickTime = 0;
        icon.performClick();
        SidebarManager.getInstance(app).closeSidebar();
        Dock.idle(1000);
        // Still 4, so closeSidebar cancelled the clean that was waiting on its delay.
        assertEquals(4, FreeingActivityManager.killed.size());
    }

    /** A quarter of the spin leaves the button's centre where it is. */
    private static void assertSpinsAboutItsCentre(View button) {
        Animation spin = button.getAnimation();
        // Initialising with the button's size and starting at time 0 lets a quarter of the
        // duration be sampled directly; if the pivot were the top-left corner, the mapped centre
        // would move far more than 1px.
        spin.initialize(button.getWidth(), button.getHeight(), 0, 0);
        spin.setStartTime(0);
        Transformation quarter = new Transformation();
        spin.getTransformation(spin.getDuration() / 4, quarter);
        float[] centre = {button.getWidth() / 2f, button.getHeight() / 2f};
        quarter.getMatrix().mapPoints(centre);
        assertEquals(button.getWidth() / 2f, centre[0], 1f);
        assertEquals(button.getHeight() / 2f, centre[1], 1f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cleanPanelRamButtonSpinsAndRequestsCleanWhileNotificationButtonOnlySpins() {
        ViewGroup sidebar = Dock.open();
        Dock.send(6, (Object) new int[]{0, 100});
        CleanView panel = (CleanView) Dock.panel(sidebar);
        View notification = panel.findViewById(R.id.clean_notification);
        View ram = panel.findViewById(R.id.clean_ram);
        // A short idle lays out the panel, so the buttons have a size to spin about.
        Dock.idle(10);
        assertTrue(ram.getWidth() > 0);

        notification.performClick();
        assertTrue(notification.getAnimation() instanceof RotateAnimation);
        assertSpinsAboutItsCentre(notification);
        // After 1.5 s the notification button has still killed nothing.
        Dock.idle(1500);
        assertTrue(FreeingActivityManager.killed.isEmpty());

        ram.performClick();
        assertTrue(ram.getAnimation() instanceof RotateAnimation);
        assertSpinsAboutItsCentre(ram);
        Dock.idle(1000);
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), FreeingActivityManager.killed);
        // freedPerKill is 0 from setUp, so the RAM clean frees nothing and the toast shows the
        // best-state text.
        assertEquals(app.getString(R.string.sidebar_clear_progress_complete_best), toastText());
    }
}
