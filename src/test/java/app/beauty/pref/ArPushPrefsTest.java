/*
 * Robolectric tests of two stores, each written and read back. One is PushPrefs, which keeps the
 * saved update id apart from the loaded push ids. The other is ArMaterialConfig's list of unlocked
 * AR numbers with their strings.
 */
package app.beauty.pref;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Saved push ids and the AR unlock list: what the app keeps so a notice or unlock holds over restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArPushPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shownPushIdIsMatchedExactlyAndKeptApartFromLoadedIds() {
        PushPrefs.saveUpdateId(context, 12);
        PushPrefs.addLoadPushId(context, 7);

        assertTrue(PushPrefs.isPushId(context, 12));
        // An id that was never saved misses, so the match is on the value rather than on any id
        // being present.
        assertFalse(PushPrefs.isPushId(context, 1));
        // 7 was only added as a loaded id, so isPushId must not see it.
        assertFalse(PushPrefs.isPushId(context, 7));
        assertTrue(PushPrefs.isLoadPushId(context, 7));
    }

    @Test
    public void unlockedSpecialArsAreReadBackAndClearedByAnEmptyList() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        SparseArray<String> unlocked = new SparseArray<>();
        unlocked.put(800003, "sub.month");
        unlocked.put(500675, "sub.year");

        ArMaterialConfig.setUnlockSpecialArs(unlocked);
        SparseArray<String> read = ArMaterialConfig.getUnlockSpecialArs();
        assertEquals(2, read.size());
        assertEquals("sub.month", read.get(800003));

        // Null clears the list. Reading afterwards gives an empty array, not null.
        ArMaterialConfig.setUnlockSpecialArs(null);
        assertEquals(0, ArMaterialConfig.getUnlockSpecialArs().size());
    }
}
