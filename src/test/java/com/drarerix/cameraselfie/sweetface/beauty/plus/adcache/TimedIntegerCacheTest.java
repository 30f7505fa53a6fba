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

    private static void waitForSize(TimedIntegerCache cache, int size) throws InterruptedException {
        for (int i = 0; i < 500 && cache.getItems().size() < size; i++) {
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
        waitForSize(cache, 2);
        Thread.sleep(100);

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
        waitForSize(cache, 1);
        Thread.sleep(100);
        PreferenceUtil.putLong(context, "AD_CACHE", TimedIntegerCache.TIME_OUT_KEY,
                System.currentTimeMillis() - TimedIntegerCache.TIME_OUT_MILLIS - 1000);

        TimedIntegerCache restarted = new TimedIntegerCache("AD_CACHE", "shown");
        restarted.ensureLoaded(context);

        assertTrue(restarted.getItems().isEmpty());
    }
}
