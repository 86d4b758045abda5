/*
 * Shows SidebarBaseDialogView in an activity and reads real pixels and sizes from it. In portrait
 * the top image height is held between the min and max dimens, and the ad mark is cut as a
 * transparent hole into the top edge of the banner. In landscape the maximum is scaled by screen
 * height over width.
 */
package com.syrolin.sidebar.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics makes draw and getPixel work on real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarBaseDialogViewTest {

    /** Shows a dialog view in a window, as wide as the screen, with the given top picture. */
    private static SidebarBaseDialogView show(Bitmap top) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SidebarBaseDialogView dialog = new SidebarBaseDialogView(activity);
        // With a null picture the view keeps its default top image.
        if (top != null) {
            dialog.setTopImage(top);
        }
        activity.setContentView(dialog);
        // Idling the main looper lets layout finish, so getWidth and getHeight are no longer zero.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static int topHeight(Bitmap top) {
        return show(top).findViewById(R.id.dialog_top_image).getHeight();
    }

    private static int dimen(SidebarBaseDialogView dialog, int id) {
        return dialog.getResources().getDimensionPixelSize(id);
    }

    @Test
    public void portraitKeepsTheTopImageBetweenTheDimensAndCutsTheAdMarkIntoTheBanner() {
        SidebarBaseDialogView dialog = show(null);
        // a square picture would be about as tall as the screen is wide; a flat one 30px
        assertEquals(dimen(dialog, R.dimen.base_dialog_top_image_max_height),
                topHeight(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(dimen(dialog, R.dimen.base_dialog_top_image_min_height),
                topHeight(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)));

        // The screenshot is exactly the dialog's size, so pixel coordinates match the view's own.
        Bitmap shot = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
        dialog.draw(new Canvas(shot));
        // the mark spans the top 6.7dp, 24dp in from each side; the banner shows around it
        int markLeft = DisplayUtils.dip2px(24);
        // Four pixels inside the mark at each end are fully transparent, while four pixels left of
        // the mark and two below its 6.7dp height are opaque, which pins the hole's bounds.
        assertEquals(0, Color.alpha(shot.getPixel(markLeft + 4, 2)));
        assertEquals(0, Color.alpha(shot.getPixel(dialog.getWidth() - markLeft - 4, 2)));
        assertEquals(255, Color.alpha(shot.getPixel(markLeft - 4, 2)));
        assertEquals(255, Color.alpha(shot.getPixel(markLeft + 4, DisplayUtils.dip2px(6.7f) + 2)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScalesTheMaximumByTheScreenHeightOverWidth() {
        SidebarBaseDialogView dialog = show(null);
        DisplayMetrics screen = dialog.getResources().getDisplayMetrics();
        // Multiplying before the float division and then truncating gives, for example, a 300px
        // maximum on a 480 by 800 screen: 300 * 480 / 800 = 180.
        int max = (int) (dimen(dialog, R.dimen.base_dialog_top_image_max_height) * screen.heightPixels
                / (float) screen.widthPixels);
        // the banner would be (470 - 20) / 2 = 225px tall
        assertEquals(max, dialog.findViewById(R.id.dialog_top_image).getHeight());
    }
}
