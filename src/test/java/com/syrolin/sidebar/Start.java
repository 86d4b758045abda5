/*
 * Runs as a JUnit test only to get a Robolectric environment, then reports what came up. It builds
 * the launcher activity, takes the service start that activity recorded, and takes the service
 * through onCreate and onStartCommand. It then prints each window's layout position and size. It
 * asserts nothing, and ProcessState is not reset here.
 */
package com.syrolin.sidebar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the program under Robolectric, its host here: `mvn -q test-compile exec:java@start`.
 * Opens the launcher activity, runs the service it starts and prints the windows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        System.out.println("Launcher activity: " + activity.getTitle());
        // Throws NullPointerException on the next line if the activity started no service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("Started service: " + service.getComponent().getClassName());
        // Unlike the tests, this also runs onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(SidebarService.class, service).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Every window added through WindowManager is expected to carry
            // WindowManager.LayoutParams. Any other kind would make this cast throw.
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            System.out.println("Window " + window.getClass().getSimpleName() + " at " + lp.x + "," + lp.y
                    + " size " + lp.width + "x" + lp.height);
        }
    }
}
