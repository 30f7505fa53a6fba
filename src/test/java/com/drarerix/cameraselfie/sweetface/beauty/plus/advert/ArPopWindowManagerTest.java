/*
 * Checks ArPopWindowManager against its ArPopWindowCache store. A collection set through one
 * manager is read back by a fresh manager over a fresh cache, and lookups by material number pick
 * the window. Removals reach the store, and unreadable stored text yields no pop-up instead of an
 * exception.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.app.Application;
import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** AR material pop-ups are kept in the AR business store; a material's pop-up is the last window that lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArPopWindowManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a window with the given id whose material list holds one business bean per material
     * number; with no numbers the list is empty.
     */
    private static ArPopWindowBean window(int id, int... materials) {
        ArPopWindowBean window = new ArPopWindowBean();
        window.setId(id);
        ArrayList<ArBusinessBean> list = new ArrayList<>();
        for (int number : materials) {
            ArBusinessBean business = new ArBusinessBean();
            business.setMaterialNumber(number);
            list.add(business);
        }
        window.setMaterialList(list);
        return window;
    }

    @Test
    public void storedWindowsAreFoundByMaterialAndARemovedWindowStaysRemoved() {
        ArPopWindowCollection collection = new ArPopWindowCollection();
        // Window 1 lists 100 and 200, window 2 lists 200 and window 3 lists nothing, so 200
        // appears twice and 300 never.
        collection.setPopWindows(new ArrayList<>(Arrays.asList(window(1, 100, 200), window(2, 200), window(3))));
        // This manager is dropped at once; only what setCollection wrote to the store reaches the
        // manager built next.
        new ArPopWindowManager(context, new ArPopWindowCache(context)).setCollection(collection);

        ArPopWindowManager manager = new ArPopWindowManager(context, new ArPopWindowCache(context));
        assertEquals(2, manager.findByMaterialNumber(200).getId());
        assertEquals(1, manager.findByMaterialNumber(100).getId());
        assertNull(manager.findByMaterialNumber(300));

        // The bean passed is rebuilt with only id 2 and no materials, yet stored window 2 goes
        // away, leaving window 1 as the only one that lists 200.
        manager.removePopWindow(window(2));

        ArPopWindowManager reopened = new ArPopWindowManager(context, new ArPopWindowCache(context));
        assertEquals(1, reopened.findByMaterialNumber(200).getId());
        assertEquals(2, reopened.collection.getPopWindows().size());
    }

    @Test
    public void unreadableStoreGivesNoPopup() {
        // Raw text written straight into the store, bypassing any collection.
        new ArPopWindowCache(context).writeCacheString(context, "{not json");

        assertNull(new ArPopWindowManager(context, new ArPopWindowCache(context)).findByMaterialNumber(100));
    }
}
