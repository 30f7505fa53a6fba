package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import android.app.Application;
import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ids of banners already shown are kept once each, survive a restart, and are forgotten after the time-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimedIntegerCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds run on the task pool, each storing the list after it grew, so the wait is for what is stored. */
    private void waitForStored(int size) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            String stored = PreferenceUtil.getString(context, "AD_CACHE", "shown", "");
            if (!stored.isEmpty() && stored.split(",").length >= size) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void shownIdsAreStoredOnceAndReadBackByTheNextCache() throws Exception {
        TimedIntegerCache cache = new TimedIntegerCache("AD_CACHE", "shown");
        cache.ensureLoaded(context);
        cache.add(context, 7);
        cache.add(context, 7);
        cache.add(context, 9);
        waitForStored(2);

        TimedIntegerCache restarted = new TimedIntegerCache("AD_CACHE", "shown");
        restarted.ensureLoaded(context);

        // Adds run on the task pool, so their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(7, 9)), new HashSet<>(cache.getItems()));
        assertEquals(2, cache.getItems().size());
        assertEquals(new HashSet<>(cache.getItems()), new HashSet<>(restarted.getItems()));
    }

    @Test
    public void idsOlderThanTheTimeOutAreCleared() throws Exception {
        TimedIntegerCache cache = new TimedIntegerCache("AD_CACHE", "shown");
        cache.ensureLoaded(context);
        cache.add(context, 7);
        waitForStored(1);
        PreferenceUtil.putLong(context, "AD_CACHE", TimedIntegerCache.TIME_OUT_KEY,
                System.currentTimeMillis() - TimedIntegerCache.TIME_OUT_MILLIS - 1000);

        TimedIntegerCache restarted = new TimedIntegerCache("AD_CACHE", "shown");
        restarted.ensureLoaded(context);

        assertTrue(restarted.getItems().isEmpty());
    }
}
