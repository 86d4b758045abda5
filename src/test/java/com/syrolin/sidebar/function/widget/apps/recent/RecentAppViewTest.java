/*
 * Fakes the recent-task list the system reports, opens the recent-apps panel through the message
 * its icon sends, and checks what the panel lists and what a tap launches. The fake tasks must be
 * set before the panel opens. The second test shows that a list set while the panel is closed
 * appears only on the next opening. Every test first resets ProcessState, so state the process
 * keeps cannot pass from one test to the next.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.widget.Dock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentAppViewTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    /** Recent tasks of apps app0..app(count-1), led by the launcher's own task and one of an uninstalled app. */
    private static void recentTasks(int count) {
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();
        List<ComponentName> apps = new ArrayList<>();
        apps.add(Dock.install("com.gau.go.launcherex", false, true));
        apps.add(new ComponentName("com.example.gone", "com.example.gone.Main"));
        for (int i = 0; i < count; i++) {
            apps.add(Dock.install("com.example.app" + i, false, true));
        }
        for (ComponentName app : apps) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            // Ids run 1, 2, 3 in list order, so each fake task has its own id.
            task.id = tasks.size() + 1;
            // Each base intent is a launcher main intent that names one app's component.
            task.baseIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app);
            tasks.add(task);
        }
        ActivityManager am = (ActivityManager) Dock.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's shadow of the application's ActivityManager hands these tasks to whatever
        // asks for recent tasks, so the panel reads them when it opens.
        shadowOf(am).setRecentTasks(tasks);
    }

    /** Opens the recent panel with the message its icon sends. */
    private static RecentAppView recent(ViewGroup sidebar) {
        // Message 5 carries the icon's location as an int pair.
        Dock.send(5, (Object) new int[]{0, 150});
        return (RecentAppView) Dock.panel(sidebar);
    }

    @Test
    public void panelListsUpToNineRecentTasksAndATapLaunchesTheAppOnceClosed() {
        // Twelve tasks go in: the launcher's, the uninstalled app's, and app0 to app9. The second
        // test shows the first two are never listed, so the ten left are cut to nine.
        recentTasks(10);
        RecentAppView panel = recent(Dock.open());
        GridView grid = (GridView) panel.findViewById(R.id.recentapp_grid);
        assertEquals(9, grid.getAdapter().getCount());
        // With tasks listed, the empty-list text is invisible, not gone.
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.recentapp_info).getVisibility());

        // Position 2 is app2, because app0 fills position 0 once the two leading tasks are left
        // out.
        grid.performItemClick(null, 2, 2);
        // The launch is checked only after 1000 ms have passed and the sidebar has collapsed.
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        Intent started = shadowOf(Dock.app()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app2", "com.example.app2.Main"), started.getComponent());
        // Exactly these two flags, and no others, must be set on the launch intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, started.getFlags());
        // the next close launches nothing
        recent(Dock.open());
        // No tile is tapped on this opening, so closing must not replay the earlier launch; a
        // tap's launch runs once.
        Dock.send(0);
        Dock.idle(1000);
        assertNull(shadowOf(Dock.app()).getNextStartedActivity());
    }

    @Test
    public void emptyListShowsItsTextUntilTasksAppear() {
        ViewGroup sidebar = Dock.open();
        RecentAppView panel = recent(sidebar);
        // With no fake tasks set, the grid is empty and the info text shows.
        assertEquals(0, ((GridView) panel.findViewById(R.id.recentapp_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.recentapp_info).getVisibility());

        Dock.send(0);
        Dock.idle(1000);
        // Three tasks go in here: the launcher's, the uninstalled app's and app0. The grid lists
        // one, so the first two are left out.
        recentTasks(1);
        panel = recent(Dock.open());
        assertEquals(1, ((GridView) panel.findViewById(R.id.recentapp_grid)).getAdapter().getCount());
        // The text only has to be not visible; INVISIBLE and GONE both pass.
        assertFalse(panel.findViewById(R.id.recentapp_info).getVisibility() == View.VISIBLE);
    }
}
