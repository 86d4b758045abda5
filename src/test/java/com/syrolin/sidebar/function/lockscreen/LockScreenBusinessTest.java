/*
 * Checks what the lock-screen dock icon (id 10) starts, using the shared Dock helper. With the
 * plug-in installed, a tap collapses the sidebar and starts the plug-in's MainActivity in a new
 * task. Once activity checking is on, the same tap falls back to the launcher activity that
 * Dock.install registered. Without the plug-in, the tap only shows a download panel. That panel's
 * link opens a web page, or, once the store package is installed as a system app, the store
 * itself.
 */
package com.syrolin.sidebar.function.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.widget.Dock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockScreenBusinessTest {

    private static final String PLUGIN = "com.jiubang.goscreenlock.plugin.lockscreen";

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void iconStartsTheInstalledPlugin() {
        Dock.install(PLUGIN, false, true);
        // install(PLUGIN, false, true) registers only PLUGIN.Main. Robolectric records started
        // intents without resolving them while activity checking is off, so this first launch can
        // name MainActivity.
        Dock.icon(Dock.open(), 10).performClick();
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        Intent started = shadowOf(Dock.app()).getNextStartedActivity();
        assertEquals(new ComponentName(PLUGIN, PLUGIN + ".MainActivity"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a plug-in without that activity starts from its own launcher activity
        shadowOf(Dock.app()).checkActivities(true);
        Dock.icon(Dock.open(), 10).performClick();
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        assertEquals(new ComponentName(PLUGIN, PLUGIN + ".Main"), shadowOf(Dock.app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutThePluginTheDownloadPanelLinkOpensTheBrowserOrTheStore() {
        ViewGroup sidebar = Dock.open();
        Dock.icon(sidebar, 10).performClick();
        Dock.idle(500);
        // Without the plug-in, the first tap starts nothing; it only fills the content area with
        // the download panel.
        assertNull(shadowOf(Dock.app()).getNextStartedActivity());
        LockScreenContentView panel = (LockScreenContentView) Dock.panel(sidebar);
        panel.findViewById(R.id.go_download_lockscreen).performClick();
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        Intent browser = shadowOf(Dock.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // No package is set, so the web link goes to whatever resolves a plain http view intent.
        assertNull(browser.getPackage());
        assertTrue(browser.getDataString().startsWith("http://") && browser.getDataString().contains("p=" + PLUGIN));

        // The store package is installed as a system app with no launcher activity; from here on,
        // the same link must target that package directly.
        Dock.install("com.android.vending", true, false);
        Dock.icon(Dock.open(), 10).performClick();
        Dock.idle(500);
        Dock.panel(sidebar).findViewById(R.id.go_download_lockscreen).performClick();
        Intent store = shadowOf(Dock.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("id=" + PLUGIN));
        // Like the plug-in launch, the store intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertFalse((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
    }
}
