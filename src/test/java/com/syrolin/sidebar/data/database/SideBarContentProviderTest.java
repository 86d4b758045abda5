/*
 * Drives SideBarContentProvider through the ContentResolver. Reads go through query URIs and
 * writes through separate update and insert URIs. SidebarContentObservers passes each change to
 * its listener as an integer observer id. Tests that call observe register the observers, and
 * tearDown unregisters them so no registration outlives its test.
 */
package com.syrolin.sidebar.data.database;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.syrolin.sidebar.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final List<Integer> changes = new ArrayList<>();
    /**
     * Set only by observe; it stays null in tests that never observe, which is why tearDown checks
     * it.
     */
    private SidebarContentObservers observers;

    @After
    public void tearDown() {
        if (observers != null) {
            observers.unregisterObservers();
        }
    }

    /**
     * The listener is set before registerObservers, so no change can arrive before there is
     * somewhere to record it.
     */
    private void observe() {
        observers = new SidebarContentObservers(AppContext.getContext());
        observers.setListener(changes::add);
        observers.registerObservers();
    }

    private static ContentValues values(String key, Object value) {
        ContentValues values = new ContentValues();
        // Every value is put in its string form, so 0 is sent as "0".
        values.put(key, String.valueOf(value));
        return values;
    }

    /**
     * Asserts the query returned at least one row and leaves the cursor on it; callers close it
     * with try-with-resources.
     */
    private Cursor first(Uri uri, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    private static int intOf(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void queryReadsTheSeededConfiguration() {
        try (Cursor c = first(SideBarContentProvider.sidebarUri, null)) {
            assertEquals(1, c.getCount());
            assertEquals(1, intOf(c, "sb_enable"));
            assertEquals("com.syrolin.sidebar", c.getString(c.getColumnIndexOrThrow("st_themepkg")));
        }
        try (Cursor c = first(SideBarContentProvider.hotAreaUri, null)) {
            assertEquals(1, intOf(c, "hs_shake"));
        }
        try (Cursor c = resolver.query(SideBarContentProvider.notificationUri, null, null, null, null)) {
            // The notification table starts with 12 rows.
            assertEquals(12, c.getCount());
        }
    }

    @Test
    public void eachChangeReachesTheListenerWithItsObserverId() {
        observe();
        resolver.update(SideBarContentProvider.updateSidebarUri, values("sb_enable", 0), null, null);
        resolver.update(SideBarContentProvider.updateHotAreaUri, values("hs_shake", 0), "hs_id=?", new String[] {"1"});
        resolver.insert(SideBarContentProvider.insertNotificationUri, values("ns_package", "org.example.chat"));
        resolver.insert(SideBarContentProvider.insertBlacklistUri, values("bl_package", "org.example.chat"));
        resolver.update(SideBarContentProvider.updateSideThemeUri, values("st_text_size", 20), null, null);
        // Runs the main looper so the observer callbacks posted there are delivered before the
        // check.
        shadowOf(getMainLooper()).idle();
        // The ids follow the order of the writes: sidebar 1, hot area 2, notification 3, blacklist
        // 4, theme 5.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), changes);

        // The hot-area cursor also carries sidebar and theme columns, so one row shows all three
        // updates.
        try (Cursor c = first(SideBarContentProvider.hotAreaUri, null)) {
            assertEquals(0, intOf(c, "sb_enable"));
            assertEquals(0, intOf(c, "hs_shake"));
            assertEquals(20, intOf(c, "st_text_size"));
        }
        try (Cursor c = first(SideBarContentProvider.notificationUri, "ns_package=?", "org.example.chat")) {
            // The insert gave no ns_enable, yet the row reads back as enabled.
            assertEquals(1, intOf(c, "ns_enable"));
        }
    }

    @Test
    public void anInsertedHotAreaIsServedOnceTheSidebarPointsToIt() {
        // The new hot area gets hs_id 2 after the seeded row 1; hotAreaUri serves it only once
        // sb_hotArea_style_id points at 2.
        resolver.insert(SideBarContentProvider.insertHotAreaUri, values("hs_left", 5));
        resolver.update(SideBarContentProvider.updateSidebarUri, values("sb_hotArea_style_id", 2), null, null);
        try (Cursor c = first(SideBarContentProvider.hotAreaUri, null)) {
            assertEquals(2, intOf(c, "hs_id"));
            assertEquals(5, intOf(c, "hs_left"));
        }
    }

    @Test
    public void unknownPathsAndRejectedRowsChangeNothing() {
        // The provider does not match this URI: the query returns null and the update below
        // changes nothing.
        Uri unknown = Uri.parse("content://com.jiubang.sidebar.data.database.SidebarContentProvider/get_Sidebar");
        assertNull(resolver.query(unknown, null, null, null, null));
        resolver.update(unknown, values("ns_enable", 0), null, null);
        // ns_package is UNIQUE: the duplicate is refused and the seeded row stays enabled
        ContentValues duplicate = values("ns_package", "com.whatsapp");
        duplicate.put("ns_enable", 0);
        resolver.insert(SideBarContentProvider.insertNotificationUri, duplicate);
        // All 12 seeded rows are still enabled, so neither the unknown-path update nor the
        // duplicate insert turned one off.
        try (Cursor c = first(SideBarContentProvider.notificationUri, "ns_enable=1")) {
            assertEquals(12, c.getCount());
        }
    }

    @Test
    public void unregisteredObserversHearNothing() {
        observe();
        // Unregistering straight after registering means the update below produces no callback.
        observers.unregisterObservers();
        resolver.update(SideBarContentProvider.updateSidebarUri, values("sb_enable", 0), null, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(changes.isEmpty());
    }
}
