package com.renvozo.mtmvcore.application;

import com.renvozo.flymedia.glx.utils.TimeUtils;

/**
 * Limit the frame rate by a fixed frame rate.
 * <p/>
 * <h3>Usage</h3>
 * <p>
 * <pre>{@code
 * FrameRateLimiter limiter = new FrameRateLimiter(30);
 *
 * void renderLoop() {
 *      while (isAlive) { // render loop
 *           limiter.waitFrame();
 *           camera.render();
 *           // swap buffer
 *      }
 * }
 * }</pre>
 */
public class FrameRateLimiter {

    /**
     * How long should to wait for each frame as nano second.
     */
    private float frameIntervalNanos;

    /**
     * If a {@link #waitFrame()} called first.
     */
    private boolean first = true;

    /**
     * Time point last time we called.
     */
    private long startTime = 0;

    private long now = 0;

    /**
     * How many time have been waited.
     */
    private long accumulated = 0;

    public FrameRateLimiter(float fps) {
        setFps(fps);
    }

    /**
     * Interval in nanoseconds, e.g. 30 fps gives 1e9/30 ≈ 33,333,333. An fps of 0 gives Infinity,
     * and then waitFrame never returns.
     */
    public void setFps(float fps) {
        frameIntervalNanos = 1000_000_000f / fps;
    }

    /**
     * Reset the status of this limiter.
     * <p/>
     * Attention, calling a {@code reset()} will insert an implicit time
     * frame point for the first call after it. if it's hard to determine
     * the time elapses between two render loops, call {@code reset()}.
     */
    public void reset() {
        accumulated = 0;
        first = true;
    }

    /**
     * Sleeps until a full frame interval has elapsed since the last call,
     * carrying any overshoot over to the next frame.
     */
    public void waitFrame() {
        // The first call only records a start point and returns at once, so there is no wait
        // before the first frame.
        if (first) {
            startTime = TimeUtils.nanoTime();
            first = false;
            return;
        }

        now = TimeUtils.nanoTime();
        accumulated += now - startTime;

        while (accumulated < frameIntervalNanos) {
            startTime = now;

            final long remainingNs = (long) (frameIntervalNanos - accumulated);
            // Sleeps one millisecond less than the remaining time, and only if more than 1 ms
            // remains; the loop then re-checks, so short remainders are busy-waited rather than
            // overslept.
            if (remainingNs / 1000000 > 1) {
                try {
                    Thread.sleep(remainingNs / 1000000 - 1);
                } catch (InterruptedException e) {
                    // An interrupt is logged and swallowed; the loop keeps waiting until the
                    // interval is reached.
                    e.printStackTrace();
                }
            }

            now = TimeUtils.nanoTime();
            accumulated += now - startTime;
            startTime = now;
        }

        startTime = now;
        // Keeps the overshoot: for 33.3 ms frames, a 40 ms wait leaves about 6.7 ms, so the next
        // frame waits that much less and the average rate holds.
        accumulated -= frameIntervalNanos;
    }

}
