/*
 * Taps icon 5 on the sidebar opened through Dock, lets a second of work run, and checks two
 * things: the sidebar has collapsed, and SidebarActivity was started from the application context.
 */
package com.syrolin.sidebar.business.impl.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.SidebarActivity;
import com.syrolin.sidebar.function.widget.Dock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingBusinessTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void settingsIconCollapsesTheSidebarAndOpensSidebarActivity() {
        Dock.icon(Dock.open(), 5).performClick();
        // The click's effects are checked only after 1000 ms of idling.
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SidebarActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a non-activity context must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
