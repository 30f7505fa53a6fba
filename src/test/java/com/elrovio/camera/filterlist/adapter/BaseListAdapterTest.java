/*
 * Feeds two string sections into the adapter and checks its flat item list and per-section ranges
 * after adds, reloads, removals and inserts. Each Section returns a copy of its mutable data from
 * loadItems, so a test replaces data and then asks the adapter to reload before the new items
 * appear.
 */
package com.elrovio.camera.filterlist.adapter;

import android.app.Application;
import android.graphics.Point;

import com.elrovio.camera.filterlist.model.FilterSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The filter bar shows its sections as one list; a section's filters are added, reloaded and removed in its own range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    private static class Section extends FilterSection<String> {
        List<String> data;

        /**
         * type is handed to the base section, and each test section uses a distinct one.
         */
        Section(int type, String... items) {
            super(type);
            data = new ArrayList<>(Arrays.asList(items));
        }

        @Override
        public List<String> loadItems() {
            // Returns a copy, so replacing data later does not alter what the adapter already
            // loaded.
            return new ArrayList<>(data);
        }
    }

    /**
     * JUnit makes a fresh instance per test, so every test starts with an empty adapter and
     * unchanged sections.
     */
    private final BaseListAdapter<String> adapter = new BaseListAdapter<>(RuntimeEnvironment.getApplication());
    private final Section recent = new Section(1, "r1", "r2");
    private final Section online = new Section(2, "o1", "o2", "o3");

    @Test
    public void sectionsShowAsOneListAndAnAddedFilterEndsItsSection() {
        adapter.setItems(Arrays.asList(recent, online), null);
        // 2 recent items plus 3 online items.
        assertEquals(5, adapter.getItemCount());

        adapter.addItemData(recent, "r3");

        assertEquals(Arrays.asList("r1", "r2", "r3", "o1", "o2", "o3"), adapter.items);
        // Ranges hold inclusive start and end indexes: recent grows to 0..2 and online shifts to
        // 3..5.
        assertEquals(new Point(0, 2), adapter.getItemRange(recent));
        assertEquals(new Point(3, 5), adapter.getItemRange(online));
        // Wrapper position 2 names the second section, online.
        assertEquals(online, adapter.getItemWrapper(2));
    }

    @Test
    public void reloadedSectionReplacesItsOwnItemsOnly() {
        adapter.setItems(Arrays.asList(recent, online), null);
        online.data = new ArrayList<>(Arrays.asList("o1", "o9"));

        // Only online is reloaded from its new data, and recent's items stay in place.
        adapter.detachItem(online);
        assertEquals(Arrays.asList("r1", "r2", "o1", "o9"), adapter.items);

        recent.data = new ArrayList<>(Arrays.asList("rA", "rB"));
        // Position 1 is the first section, recent, and online's items are left alone.
        adapter.refreshItemWrapperAt(1);
        assertEquals(Arrays.asList("rA", "rB", "o1", "o9"), adapter.items);
    }

    @Test
    public void removedSectionTakesItsItemsAndAnInsertedOneGoesBeforeItsPlace() {
        adapter.setItems(Arrays.asList(recent, online), null);

        // Position 1 again names recent, so its two items go and only online's remain.
        adapter.removeItemAt(1);
        assertEquals(Arrays.asList("o1", "o2", "o3"), adapter.items);
        assertEquals(1, adapter.getWrapperCount());

        // Inserting at 0 puts the new section and its item ahead of online.
        adapter.insertItem(0, new Section(3, "n1"));
        assertEquals(Arrays.asList("n1", "o1", "o2", "o3"), adapter.items);
        assertEquals(2, adapter.getWrapperCount());
    }
}
