/*
 * Checks a frame-rate sampler for a render loop. Each tick counts a frame, and the first tick
 * after one second has passed reports the count to the callback, together with per-stage timings
 * when sampling is enabled. Ticks inside the window return -1, and the reporting tick returns the
 * frame count. An output monitor built on it delivers its report through the main looper.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera render loop reports frames per second once a second, with each stage's timing. */
@RunWith(RobolectricTestRunner.class)
public class FpsSamplerTest {

    private final List<Long> fps = new ArrayList<>();
    private final List<Map<String, FpsSampler.AnalysisEntity>> stages = new ArrayList<>();

    private FpsSampler sampler() {
        // Records each report. The timings map is copied, and a null map stays null, so a report
        // without timings shows up as a null entry.
        return new FpsSampler("preview", (frames, timings) -> {
            fps.add(frames);
            stages.add(timings == null ? null : new HashMap<>(timings));
        });
    }

    @Test
    public void framesOfAOneSecondWindowAreReportedWithTheStageTimings() throws Exception {
        FpsSampler sampler = sampler();
        sampler.setEnabled(true);
        long[] drawTimes = {4, 9, 2, 5, 6};
        for (long t : drawTimes) {
            assertEquals(-1, sampler.tick(Collections.singletonMap("draw", t)));
        }
        Thread.sleep(1050);

        // Five earlier ticks plus this one make 6 frames. The draw times 4, 9, 2, 5, 6 and 3 give
        // max 9, min 2 and sum 29.
        assertEquals(6, sampler.tick(Collections.singletonMap("draw", 3L)));
        assertEquals(Collections.singletonList(6L), fps);
        FpsSampler.AnalysisEntity draw = stages.get(0).get("draw");
        assertEquals(6, draw.getCount());
        assertEquals(9, draw.getMaxTimeConsuming());
        assertEquals(2, draw.getMinTimeConsuming());
        assertEquals(29, draw.getSumTimeConsuming());
    }

    @Test
    public void disabledSamplerStillCountsFramesButGathersNoTimings() throws Exception {
        FpsSampler sampler = sampler();
        // Sampling was never enabled, so frames are counted but no timings are kept.
        sampler.tick(Collections.singletonMap("draw", 4L));
        Thread.sleep(1050);

        assertEquals(2, sampler.tick(Collections.singletonMap("draw", 4L)));
        assertNull(stages.get(0));

        sampler.reset();
        // After reset the window starts over, so this tick reports nothing and the callback still
        // has one entry.
        assertEquals(-1, sampler.tick(null));
        assertTrue(fps.size() == 1);
    }

    @Test
    public void outputFramesOfAOneSecondWindowReachTheOutputCallbacks() throws Exception {
        List<Long> outputFps = new ArrayList<>();
        FpsMonitor monitor = new FpsMonitor.Builder()
                .setOutputCallback((frames, timings) -> outputFps.add(frames)).build();
        monitor.recordInputTimes(null);
        Thread.sleep(1050);

        monitor.recordInputTimes(null);
        // The output report is only seen after the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(2L), outputFps);
    }
}
