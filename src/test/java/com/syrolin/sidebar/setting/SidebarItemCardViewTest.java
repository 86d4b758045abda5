/*
 * Lays out a card with two text cells and checks each child's size and text on Robolectric's
 * default screen, in portrait and in landscape. Each cell is as wide as half the screen's shorter
 * side after two 16dp margins are taken off. Its height is a fraction of that width. The divider
 * between the cells is 2 pixels wide and as tall as they are.
 */
package com.syrolin.sidebar.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrolin.sidebar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Robolectric's screen is 320x470 (470x320 in landscape) at density 1; the margin is 16dp. */
@RunWith(RobolectricTestRunner.class)
public class SidebarItemCardViewTest {

    /** Shows a card and checks its text cells and the divider between them. */
    private static void assertCells(int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SidebarItemCardView card = new SidebarItemCardView(activity);
        card.setFirstViewText(R.string.app_name);
        card.setSecondViewText("Second");
        activity.setContentView(card);
        // Running the main looper lets the pending layout pass finish, so getWidth and getHeight
        // return laid-out sizes.
        ShadowLooper.idleMainLooper();

        assertEquals(3, card.getChildCount());
        // The children are expected as text cell, divider, text cell.
        int[][] sizes = {{width, height}, {2, height}, {width, height}};
        for (int i = 0; i < sizes.length; i++) {
            View cell = card.getChildAt(i);
            assertEquals(sizes[i][0], cell.getWidth());
            assertEquals(sizes[i][1], cell.getHeight());
        }
        assertEquals(activity.getString(R.string.app_name), ((TextView) card.getChildAt(0)).getText().toString());
        assertEquals("Second", ((TextView) card.getChildAt(2)).getText().toString());
    }

    @Test
    public void portraitCellsSplitTheScreenWidthAndAreHalfAsTall() {
        // 320 minus 32 of margin is 288, halved to 144 wide; 144 halved gives 72 tall.
        assertCells((320 - 32) / 2, 144 / 2);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeCellsSplitTheScreenHeightAndAreAThirdAsTall() {
        // The shorter side is still 320, now the height, so cells stay 144 wide; 144 divided by 3
        // gives 48 tall.
        assertCells((320 - 32) / 2, 144 / 3);
    }
}
