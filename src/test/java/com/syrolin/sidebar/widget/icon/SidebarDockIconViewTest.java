/*
 * Builds a dock icon for an app item, drives it with setIconState, and inspects the animation left
 * on its inner iconView. The first test shows a new state's animation starting from the alpha and
 * scale the previous one ended at. The second shows the turn's pivot set at the centre of the
 * icon's own bounds.
 */
package com.syrolin.sidebar.widget.icon;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import com.syrolin.sidebar.data.model.AppInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SidebarDockIconViewTest {

    @Test
    public void aStateChangeStartsFromTheScaleAndAlphaTheLastOneReached() {
        AppInfo item = new AppInfo();
        item.setIcon("sidebar_setting_icon");
        SidebarDockIconView icon = new SidebarDockIconView(RuntimeEnvironment.getApplication(), item);
        icon.setIconState(16, 256, 1048576, true); // dimmed: shrunk and faded
        // Letting 300 ms pass lets the dimming animation reach its end values.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        icon.setIconState(1, 4096, 1048576, true); // hovered: back to normal
        Animation animation = icon.iconView.getAnimation();
        // The view and parent are both given as 50 by 50, so the animation can resolve its sizes
        // before it is read.
        animation.initialize(50, 50, 50, 50);
        Transformation start = new Transformation();
        // Read at the current uptime with no time passed, the transformation holds the animation's
        // opening values.
        animation.getTransformation(SystemClock.uptimeMillis(), start);

        float[] matrix = new float[9];
        start.getMatrix().getValues(matrix);
        assertEquals(0.5f, start.getAlpha(), 0.01f);
        // MSCALE_X is the horizontal scale. Alpha 0.5 and scale 0.8 are where dimming ended, so
        // the hovered animation starts there rather than from its own resting values.
        assertEquals(0.8f, matrix[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void aTurnSpinsTheIconAboutItsOwnCentre() {
        AppInfo item = new AppInfo();
        item.setIcon("sidebar_setting_icon");
        SidebarDockIconView icon = new SidebarDockIconView(RuntimeEnvironment.getApplication(), item);
        // The layout gives the view a 50 by 50 box, offset by 20 and 10 inside its parent.
        icon.iconView.layout(20, 10, 70, 60);
        icon.setIconState(16, 256, 65536, true);

        // Robolectric's Camera draws no turn, so the pivot the turn is given is read.
        Animation turn = ((AnimationSet) icon.iconView.getAnimation()).getAnimations().get(2);
        // The pivot is 25, 25: half of the 50 by 50 size, measured from the view's own corner, so
        // the parent offset of 20 and 10 does not enter it.
        assertEquals(25f, (float) ReflectionHelpers.getField(turn, "pivotX"), 0f);
        assertEquals(25f, (float) ReflectionHelpers.getField(turn, "pivotY"), 0f);
    }
}
