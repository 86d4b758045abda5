/*
 * Opens the themes panel through message 4 and checks that tapping its button1 leaves the sidebar
 * collapsed once 1000 ms have passed. The sidebar is asserted open before the tap, so the collapse
 * comes from the tap and not from opening the panel.
 */
package com.syrolin.sidebar.test.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.widget.Dock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeViewTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void themesPanelButtonCollapsesTheSidebar() {
        ViewGroup sidebar = Dock.open();
        // the message the themes icon sends with its location
        Dock.send(4, (Object) new int[]{0, 100});
        ThemeView panel = (ThemeView) Dock.panel(sidebar);
        assertFalse(Dock.collapsed());
        panel.findViewById(R.id.button1).performClick();
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
    }
}
