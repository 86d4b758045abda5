/*
 * Drives the settings screen into the about screen and checks what it shows: a visible action bar
 * titled "About", three disabled rows whose title and summary come from string resources, and an
 * up arrow that finishes the activity. A second test builds a setting row straight from an
 * attribute set and checks that the row takes the background it names. ProcessState.reset runs
 * before each test, so every test starts from the same reset state.
 */
package com.syrolin.sidebar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarActivity;
import com.syrolin.sidebar.setting.SidebarSettingItemToggleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SidebarAboutActivityTest {

    @Before
    public void setUp() {
        ProcessState.reset();
    }

    @Test
    public void aboutRowOpensAboutWithItsActionBarAndTextRowsAndUpClosesIt() {
        SidebarActivity settings = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        settings.findViewById(R.id.sidebar_about).performClick();
        // getNextStartedActivity hands back the intent the click fired without starting anything,
        // so the about screen is then built from that same intent.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SidebarAboutActivity.class.getName(), opened.getComponent().getClassName());

        SidebarAboutActivity about = Robolectric.buildActivity(SidebarAboutActivity.class, opened).setup().get();
        assertTrue(about.getSupportActionBar().isShowing());
        assertEquals("About", about.getSupportActionBar().getTitle());
        // Each row holds a view id, its title string id and its summary string id; the loop
        // compares each view's shown text with the resolved resource.
        int[][] rows = {{R.id.about_title, R.string.sidebar_about_title_title, R.string.sidebar_about_title_summary},
                {R.id.about_author, R.string.sidebar_about_author_title, R.string.sidebar_about_author_summary},
                {R.id.about_email, R.string.sidebar_about_email_title, R.string.sidebar_about_email_summary}};
        for (int[] row : rows) {
            SidebarSettingItemToggleView view = (SidebarSettingItemToggleView) about.findViewById(row[0]);
            // The rows are disabled, so they only display text and do not toggle.
            assertFalse(view.isEnabled());
            assertEquals(about.getString(row[1]), view.getTitleTextView().getText().toString());
            assertEquals(about.getString(row[2]), view.getSummaryText());
        }

        // the up arrow is the action bar's navigation button
        Toolbar bar = (Toolbar) about.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Checking that the activity is not finishing yet proves the later true comes from the
        // click.
        assertFalse(about.isFinishing());
        // The toolbar's navigation button is its only ImageButton child here, so clicking every
        // ImageButton child presses up.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void aRowWithABackgroundAttributeInflatesWithThatBackground() {
        // The attribute points android:background at a color resource; the assertion expects a
        // ColorDrawable holding that resolved color.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@color/sidebar_setting_background").build();
        SidebarSettingItemToggleView row = new SidebarSettingItemToggleView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(row.getContext().getColor(R.color.sidebar_setting_background),
                ((ColorDrawable) row.getBackground()).getColor());
    }
}
