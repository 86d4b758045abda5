/*
 * Sets which camera features the device reports and which apps are installed, opens the tools
 * panel through message 7, and checks which tool cells appear, in what order, and what a tap does.
 * Each cell is identified by the drawable resource its icon was made from, not by its position. A
 * tool whose app can't be started shows a toast. A tool that starts an app leaves the sidebar
 * collapsed. The flashlight keeps the sidebar open and toggles its icon, one extra window and the
 * torch flag held by SystemTools.
 */
package com.syrolin.sidebar.function.widget.systemtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.systemtools.SystemTools;
import com.syrolin.sidebar.function.widget.Dock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemToolsViewTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    private static void features(boolean camera, boolean flash) {
        PackageManager pm = Dock.app().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        // The front camera is always reported absent, so only the two arguments decide the camera
        // and flash tools.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    /** Opens the tools panel with the message its icon sends; returns its tool cells. */
    private static ViewGroup tools(ViewGroup sidebar) {
        Dock.send(7, (Object) new int[]{0, 100});
        return (ViewGroup) Dock.panel(sidebar).findViewById(R.id.container);
    }

    private static int icon(View cell) {
        ImageView image = (ImageView) cell.findViewById(R.id.systemtools_image);
        // Robolectric's drawable shadow reports the resource id the drawable was loaded from,
        // which is what the expected list compares.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void panelListsOnlyFoundToolsAndATapStartsOneOrSaysItIsUnavailable() {
        // Camera on and flash off: the camera cell shows and no flashlight cell does.
        features(true, false);
        Dock.install("com.android.music", true, true);
        Dock.install("com.example.notepad", false, true);   // not a system app
        Dock.install("com.android.calendar", true, false);  // no launcher activity
        Dock.install("com.android.deskclock", true, true);
        ComponentName calculator = Dock.install("com.android.calculator2", true, true);
        // The sound recorder has no launcher activity, yet the expected list holds its record
        // icon; the activity registered for the record-sound action is what makes it appear.
        Dock.install("com.android.soundrecorder", true, false);
        Dock.activity(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.Record"),
                new IntentFilter(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        ViewGroup sidebar = Dock.open();
        ViewGroup cells = tools(sidebar);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            icons.add(icon(cells.getChildAt(i)));
        }
        // The apps were installed as music, notepad, calendar, clock, calculator, recorder. The
        // panel uses its own order, leaves out notepad and calendar, and adds a camera cell with
        // no camera app installed.
        assertEquals(Arrays.asList(R.drawable.sidebar_calculator, R.drawable.sidebar_record,
                R.drawable.sidebar_alarm, R.drawable.sidebar_camera, R.drawable.sidebar_music), icons);

        // no camera app answers: the camera is unavailable
        shadowOf(Dock.app()).checkActivities(true);
        // Cell 3 is the camera, by the order asserted above.
        cells.getChildAt(3).performClick();
        assertEquals(Dock.app().getString(R.string.sidebar_tools_unavailable), ShadowToast.getTextOfLatestToast());

        // The sidebar is opened again and the cells are fetched anew, so the next tap acts on a
        // fresh panel.
        Dock.open();
        // Clearing the toasts makes the count of zero below apply to the calculator tap alone.
        ShadowToast.reset();
        cells = tools(sidebar);
        // Cell 0 is the calculator; its launcher activity resolves, so the activity check left on
        // above does not stop it.
        cells.getChildAt(0).performClick();
        Dock.idle(1000);
        assertTrue(Dock.collapsed());
        Intent started = shadowOf(Dock.app()).getNextStartedActivity();
        assertEquals(calculator, started.getComponent());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void flashlightTogglesItsIconAndTheTorch() {
        // With no camera and no tool apps installed, the flashlight is the only cell.
        features(false, true);
        ViewGroup sidebar = Dock.open();
        ViewGroup cells = tools(sidebar);
        assertEquals(1, cells.getChildCount());
        View light = cells.getChildAt(0);
        // The window count before the first tap is the base the taps are measured against.
        int windows = Dock.windows().size();

        light.performClick();
        assertEquals(R.drawable.sidebar_light_on, icon(light));
        assertEquals(windows + 1, Dock.windows().size());
        assertFalse(Dock.collapsed());
        // The torch state is read from SystemTools' static flashLight field; this one object is
        // changed by both taps.
        FlashLight torch = ReflectionHelpers.getStaticField(SystemTools.class, "flashLight");
        assertTrue(torch.torchOn);

        light.performClick();
        assertEquals(R.drawable.sidebar_light, icon(light));
        // The second tap brings the window count back to its base.
        assertEquals(windows, Dock.windows().size());
        assertFalse(torch.torchOn);
    }
}
