/*
 * Checks a frame pacer for the video player's render loop. The first wait returns at once, each
 * further wait lasts one frame interval, and reset starts the pace over without a wait.
 */
package com.renvozo.mtmvcore.application;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The video player's render loop is paced to its frame rate. */
public class FrameRateLimiterTest {

    @Test
    public void firstFrameIsAtOnceAndEachFurtherFrameWaitsOneInterval() {
        // 20 frames per second, which is one frame every 50 ms.
        FrameRateLimiter limiter = new FrameRateLimiter(20);

        long start = System.nanoTime();
        limiter.waitFrame();
        assertTrue(System.nanoTime() - start < 20_000_000L);

        for (int i = 0; i < 5; i++) {
            limiter.waitFrame();
        }
        long elapsedMs = (System.nanoTime() - start) / 1_000_000L;
        // Five waits of 50 ms make 250 ms. The 249 ms floor allows for truncation when converting
        // to milliseconds, and 2000 ms is a loose ceiling for slow machines.
        assertTrue("elapsed " + elapsedMs, elapsedMs >= 249 && elapsedMs < 2000);
    }

    @Test
    public void resetStartsANewPaceWithoutWaiting() {
        // 5 frames per second is a 200 ms interval, so a wait after reset finishing under 100 ms
        // shows no interval was applied.
        FrameRateLimiter limiter = new FrameRateLimiter(5);
        limiter.waitFrame();
        limiter.reset();

        long start = System.nanoTime();
        limiter.waitFrame();
        assertTrue(System.nanoTime() - start < 100_000_000L);
    }
}
