/*
 * Checks device level grading and its cache in the device_level preferences. A level stored
 * together with its source code is returned without grading again. A level stored without a source
 * is graded again, and the new level and source are written back. An unknown grade goes to the
 * given fallback and is not cached. The last test sets the total memory and the device model and
 * checks the level that memory and model strategies give.
 */
package com.renvozo.library.devicelevel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Device level grading: a graded level is cached per OS version, an unknown one is graded again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLevelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences levelPrefs() {
        return context.getSharedPreferences("device_level", Context.MODE_PRIVATE);
    }

    /** Grades with a fixed answer and counts how often it is asked. */
    private static class CountingLevel extends CachedLevelStrategy {
        /**
         * The grade computeLevel hands back; computed counts the calls.
         */
        final int answer;
        int computed;

        CountingLevel(int answer) {
            this.answer = answer;
        }

        @Override
        protected int computeLevel(Context context) {
            computed++;
            // The LEVEL_4 answer is treated as unknown here and gets source -1; any other answer
            // gets source 3.
            setSourceCode(answer == LevelStrategy.LEVEL_4 ? -1 : 3);
            return answer;
        }
    }

    @Test
    public void cachedLevelWithItsSourceIsUsedWithoutGradingAgain() throws Exception {
        // Keys are built from the SDK version as the strategy expects. Both a level and a source
        // code are present, so the cached level is used.
        levelPrefs().edit()
                .putInt("device_level_" + Build.VERSION.SDK_INT + "_14", 2)
                .putInt("device_level_source_code_" + Build.VERSION.SDK_INT + "_14", 0)
                .commit();

        assertEquals(2, DeviceLevel.INSTANCE.syncDeviceLevel(context));
        assertEquals(0, DeviceLevel.INSTANCE.getValidSourceCode());
        assertEquals("fullCpuModelMapping", DeviceLevel.INSTANCE.describeSourceCode());
    }

    @Test
    public void levelStoredWithoutSourceIsGradedAgainAndTheResultStored() throws Exception {
        // Only the level key is written, with no source code, so this cached 2 must not be used.
        levelPrefs().edit().putInt(StrategyKeysKt.getLevelKey(), 2).commit();
        CountingLevel strategy = new CountingLevel(LevelStrategy.LEVEL_1);

        assertEquals(1, strategy.syncDeviceLevel(context));
        // The second call is served from the cache the first call wrote, so computed stays 1.
        assertEquals(1, strategy.syncDeviceLevel(context));
        assertEquals(1, strategy.computed);
        assertEquals(1, levelPrefs().getInt(StrategyKeysKt.getLevelKey(), -1));
        // Source 3 was stored with the level and is described as "gpuMapping".
        assertEquals(3, levelPrefs().getInt(StrategyKeysKt.getSourceCodeKey(), -1));
        assertEquals("gpuMapping", strategy.describeSourceCode());
    }

    @Test
    public void unknownLevelFallsBackToTheGivenStrategyWithoutCachingIt() throws Exception {
        CountingLevel strategy = new CountingLevel(LevelStrategy.LEVEL_4);

        // The unknown answer goes to the given fallback, which answers LEVEL_0.
        assertEquals(0, strategy.syncDeviceLevel(context, c -> LevelStrategy.LEVEL_0));
        // Nothing was cached, so this call grades again; without a fallback the unknown 4 comes
        // back as it is, and computed reaches 2.
        assertEquals(4, strategy.syncDeviceLevel(context));
        assertEquals(2, strategy.computed);
        assertEquals(-1, strategy.getValidSourceCode());
        assertEquals("fallback", strategy.describeSourceCode());
    }

    @Test
    public void lowMemoryDevicesAreGradedLowAndTheListedSpecialModelMid() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1000 MiB, that is 1,048,576,000 bytes of total memory, which both strategies grade
        // LEVEL_0.
        memory.totalMem = 1000L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        assertEquals(LevelStrategy.LEVEL_0, new MemoryCpuLevelStrategy().getLevel(context));
        assertEquals(LevelStrategy.LEVEL_0, new ModelLevelStrategy().getLevel(context));

        // With this model name set, the model strategy answers LEVEL_1 in spite of the same low
        // memory.
        ShadowBuild.setModel("vivo Y17T");
        assertEquals(LevelStrategy.LEVEL_1, new ModelLevelStrategy().getLevel(context));
    }
}
