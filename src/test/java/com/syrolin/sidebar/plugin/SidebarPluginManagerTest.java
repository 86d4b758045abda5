/*
 * Starts the sidebar service, then builds a plugin manager and checks that its constructor
 * publishes it in PluginManagerHolder and takes the running SidebarManager as its registry. The
 * service must be created before the plugin manager, because the registry is compared with the
 * instance getInstance returns once the service is up.
 */
package com.syrolin.sidebar.plugin;

import static org.junit.Assert.assertSame;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.SidebarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SidebarPluginManagerTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void hostsManagerRegistersItselfAndReachesTheRunningSidebar() {
        Robolectric.buildService(SidebarService.class).create();
        // getInstance is given null here and still returns the running instance the registry is
        // compared against.
        SidebarManager running = SidebarManager.getInstance(null);

        SidebarPluginManager plugin = new SidebarPluginManager(RuntimeEnvironment.getApplication());
        assertSame(plugin, PluginManagerHolder.manager);
        assertSame(running, ReflectionHelpers.getField(plugin, "registry"));
    }
}
