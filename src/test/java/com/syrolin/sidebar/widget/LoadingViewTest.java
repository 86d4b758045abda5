/*
 * Draws a loading view into a 100 by 100 bitmap and counts painted pixels to follow its fade in,
 * spin and fade out. A view that is not dirty after a frame has stopped asking to be redrawn.
 */
package com.syrolin.sidebar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingViewTest {

    private final Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

    /** Draws one frame and counts the pixels the arc covers. */
    private int draw(LoadingView view) {
        // The bitmap is reused, so it is cleared first; a pixel with any alpha counts as painted.
        frame.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(frame));
        int painted = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                painted += Color.alpha(frame.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return painted;
    }

    @Test
    public void startsFadesInSpinsAndAfterStopFadesOutAndStopsRedrawing() throws InterruptedException {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        // a view made in code waits for start()
        assertEquals(0, draw(view));
        assertFalse(view.isDirty());

        // the fades last 300 ms of the wall clock
        view.start();
        // The wait is a real sleep, not a looper advance, because the fade runs on the wall clock;
        // 310 ms is just over the 300 ms fade.
        Thread.sleep(310);
        // The first frame after the wait is discarded; only the frame after it is checked.
        draw(view);
        // faded in: the arc shows and each frame asks for the next
        assertTrue(draw(view) > 0);
        assertTrue(view.isDirty());

        view.stop();
        Thread.sleep(310);
        // After stop and a full fade time, one more frame still paints. The frame after it paints
        // nothing and asks for no further frame.
        assertTrue(draw(view) > 0);
        assertEquals(0, draw(view));
        assertFalse(view.isDirty());
    }
}
