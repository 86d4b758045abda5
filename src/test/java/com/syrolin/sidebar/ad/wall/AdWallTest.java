/*
 * Checks that AdWall opens with a visible support action bar titled "About" and with the up arrow
 * turned on.
 */
package com.syrolin.sidebar.ad.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWallTest {

    @Test
    public void opensWithItsActionBarAndUpArrow() {
        ActionBar bar = Robolectric.buildActivity(AdWall.class).setup().get().getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals("About", bar.getTitle());
        // The up arrow shows only when the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
