/*
 * Writes and reads preferences through PrefsUtil, PreferencesManager and PrefsStore, and checks
 * each value against the SharedPreferences file it should land in. An empty key or a missing
 * context must make a write report failure and a read give back the default. ProcessState is reset
 * both before and after each test, so cached preferences don't outlive the test that made them.
 */
package com.syrolin.sidebar.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.utils.PreferencesManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Context context = AppContext.getContext();

    @Before
    @After
    public void reset() {
        // PrefsStore and PreferencesManager would keep the preferences of an earlier test's context
        ProcessState.reset();
    }

    @Test
    public void prefsUtilWritesAndReadsBack() {
        // A key that was never written reads as false.
        assertFalse(PrefsUtil.readBoolean(context, "guide_shown"));
        PrefsUtil.writeBoolean(context, "guide_shown", true);
        assertTrue(PrefsUtil.readBoolean(context, "guide_shown"));
        // PrefsUtil keeps its values in the private file "pref_file", where the value is seen
        // directly.
        assertTrue(context.getSharedPreferences("pref_file", Context.MODE_PRIVATE).getBoolean("guide_shown", false));
    }

    @Test
    public void preferencesManagerAppliesAndReadsBack() {
        PreferencesManager prefs = new PreferencesManager(context, "side_dock", Context.MODE_PRIVATE);
        assertTrue(prefs.putFloat("leftareainfoleftareay", 0.25f).apply());
        // A second manager on the same file reads the value, so it is stored in the file and not
        // only in the first manager's object.
        assertEquals(0.25f, new PreferencesManager(context, "side_dock", Context.MODE_PRIVATE)
                .getFloat("leftareainfoleftareay", 0f), 0f);
        assertEquals(0.25f, context.getSharedPreferences("side_dock", Context.MODE_PRIVATE)
                .getFloat("leftareainfoleftareay", 0f), 0f);
    }

    @Test
    public void emptyKeysAndMissingContextKeepDefaults() {
        // Writing an empty key reports false, and reading it back gives false.
        assertFalse(PrefsStore.getInstance(context).putBoolean("", true));
        assertFalse(PrefsUtil.readBoolean(context, ""));
        // With a null context, save(false) reports failure and getFloat returns the given default
        // of 0.08.
        PreferencesManager none = new PreferencesManager(null, "side_dock", Context.MODE_PRIVATE);
        assertFalse(none.putFloat("leftareainfoleftareay", 0.5f).save(false));
        assertEquals(0.08f, none.getFloat("leftareainfoleftareay", 0.08f), 0f);
    }
}
