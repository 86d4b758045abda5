/*
 * Checks process start-up: the application Robolectric creates is an ApplicationProxy, and
 * AppContext holds a SidebarApplication whose application context is that same proxy. DisplayUtils
 * reports the application's display metrics.
 */
package com.syrolin.sidebar.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.DisplayMetrics;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void proxyStartsSidebarApplicationWhichInitialisesContextAndDisplay() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationProxy);
        // the process name picked SidebarApplication, whose start initialised AppContext with itself
        assertTrue(AppContext.getContext() instanceof SidebarApplication);
        assertSame(app, AppContext.getContext().getApplicationContext());

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertTrue(metrics.widthPixels > 0);
        // Even with a null argument, the size helpers return the application's own metrics.
        assertEquals(metrics.widthPixels, DisplayUtils.getScreenWidth(null));
        assertEquals(metrics.heightPixels, DisplayUtils.getScreenHeight(null));
        // dip2px rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75,
        // 10dp is 27.5 + 0.5 = 28px.
        assertEquals((int) (10 * metrics.density + 0.5f), DisplayUtils.dip2px(10));
    }
}
