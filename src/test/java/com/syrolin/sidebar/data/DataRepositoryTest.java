/*
 * Exercises DataRepository and DatabaseManager on a freshly seeded database. load exposes the
 * items under integer type keys: 1 is the sidebar, 3 its hot area, 14 the app items in priority
 * order, 15 the themes and 16 the package switches. Writes through DatabaseManager persist, and
 * only sidebar writes reach the registered listeners. release drops the repository singleton.
 */
package com.syrolin.sidebar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.ProcessState;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.database.EntityConverter;
import com.syrolin.sidebar.data.database.SideBarChangeListener;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.data.model.HotArea;
import com.syrolin.sidebar.data.model.ItemRecord;
import com.syrolin.sidebar.data.model.PackageSwitches;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.utils.SidebarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * Collects the ids that listeners receive; changes::add serves as a SideBarChangeListener.
     */
    private final List<Integer> changes = new ArrayList<>();

    /**
     * The reset runs both before and after each test, so no test inherits or leaves behind a
     * database or a singleton.
     */
    @Before
    @After
    public void reset() {
        // each test opens its own fresh sidebar.db through a new DatabaseManager
        ProcessState.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadServesTheSeededItems() {
        // getItem serves data only after load; a fresh instance is not loaded.
        DataRepository repo = DataRepository.getInstance(AppContext.getContext());
        repo.load();
        assertTrue(repo.isLoaded());

        SideItem bar = (SideItem) repo.getItem(1);
        assertTrue(bar.isEnabled());
        assertEquals(100, bar.getRight()); // sb_right
        assertEquals(1, bar.getHotAreaStyleId()); // hot-area style id

        HotArea area = (HotArea) repo.getItem(3);
        assertEquals(1, area.getStyleId()); // sb_hotArea_style_id
        assertEquals(SidebarUtils.getGridSpacing(), area.getRight()); // hs_right
        assertTrue(area.isVisible());
        assertEquals(1, area.getShake());

        List<AppInfo> items = (List<AppInfo>) repo.getItem(14);
        // byPriority[i] is the type key of the item at position i in list 14; for example, the
        // item with priority 1 is item 8. assertSame shows that the list and the single-key lookup
        // return the same instances.
        int[] byPriority = {0, 8, 9, 7, 6, 10, 11, 5};
        assertEquals(byPriority.length, items.size());
        for (int i = 0; i < byPriority.length; i++) {
            assertEquals(i, items.get(i).getPriority());
            assertEquals(1, items.get(i).getThemeId()); // IconStyle row of theme 1
            assertSame(items.get(i), repo.getItem(byPriority[i]));
        }
        assertEquals("Setting", ((AppInfo) repo.getItem(5)).getLabel());

        List<ItemRecord> themes = (List<ItemRecord>) repo.getItem(15);
        assertEquals(1, themes.size());
        assertEquals("com.syrolin.sidebar", themes.get(0).getName());

        PackageSwitches switches = (PackageSwitches) repo.getItem(16);
        // Twelve packages are seeded as enabled, the same count the provider test reads from the
        // notification table.
        assertEquals(12, switches.getEnabledPackages().size());
        assertEquals(Boolean.TRUE, switches.getEnabledPackages().get("com.whatsapp"));
        assertTrue(switches.disabledPackages.isEmpty());
    }

    @Test
    public void updatesWriteAndSideBarUpdatesTellListeners() {
        DatabaseManager db = DatabaseManager.getInstance();
        // The listener must be registered before the update to hear about it.
        db.addListener(changes::add);

        SideItem bar = db.getSideBarInfo();
        bar.setEnabled(false);
        // updateSideBarInfo returns the count of rows written, 1 here, and passes
        // SIDEBAR_CONVERTER to each listener.
        assertEquals(1, db.updateSideBarInfo(bar));
        assertFalse(db.getSideBarInfo().isEnabled());
        assertEquals(Arrays.asList(EntityConverter.SIDEBAR_CONVERTER), changes);

        HotArea area = db.getHotAreaStyleInfo();
        area.setLeft(7); // hs_left
        area.setShake(0);
        assertEquals(1, db.updateHotAreaStyle(area));
        HotArea read = db.getHotAreaStyleInfo();
        assertEquals(7, read.getLeft());
        assertEquals(0, read.getShake());
        // The size still being 1 shows the hot-area update added nothing to the list.
        assertEquals(1, changes.size()); // hot-area writes tell no one
    }

    @Test
    public void aListenerIsToldOnceAndNotAfterClear() {
        DatabaseManager db = DatabaseManager.getInstance();
        SideBarChangeListener listener = changes::add;
        db.addListener(listener);
        // The same listener is added twice, yet each update calls it once, so adding a listener
        // twice has no extra effect.
        db.addListener(listener);
        db.updateSideBarInfo(db.getSideBarInfo());
        db.clearListeners();
        // After clearListeners this update reaches no one, so only the first update's id, 1, is
        // recorded.
        db.updateSideBarInfo(db.getSideBarInfo());
        assertEquals(Arrays.asList(1), changes);
    }

    @Test
    public void unknownTypeIsNullAndAReleasedRepositoryNeedsALoad() {
        DataRepository repo = DataRepository.getInstance(AppContext.getContext());
        repo.load();
        // Type key 2 holds no item, so getItem returns null.
        assertNull(repo.getItem(2));
        repo.release();
        DataRepository again = DataRepository.getInstance(AppContext.getContext());
        // release discards the singleton, so getInstance builds a new, unloaded repository whose
        // items stay null until load.
        assertNotSame(repo, again);
        assertFalse(again.isLoaded());
        assertNull(again.getItem(14));
    }
}
