package com.renvozo.library.camera.component.videorecorder.filter;

/**
 * Stamps frames along a time curve: a cubic Bézier from (0, 0) to (1, 1) whose control points are
 * the region (x1, y1) and (x2, y2), x being the share of the maximum output duration recorded so
 * far and y the share of it in the output. Frames after the maximum duration are not recorded.
 */
public class TimeStampFilter implements FrameFilter {

    private final long maxDurationNs;
    private float x1 = 0f;
    private float y1 = 0f;
    private float x2 = 1f;
    private float y2 = 1f;

    /**
     * @param maxOutputDurationMs the maximum output duration, in milliseconds
     */
    public TimeStampFilter(long maxOutputDurationMs) {
        this.maxDurationNs = maxOutputDurationMs * 1000000L;
    }

    public void setRegion(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public boolean shouldRecord(long timeNs) {
        return timeNs >= 0 && timeNs <= maxDurationNs;
    }

    @Override
    public long mapTimestamp(long timeNs) {
        if (maxDurationNs <= 0) {
            return timeNs;
        }
        float x = Math.min(1f, Math.max(0f, (float) timeNs / maxDurationNs));
        return (long) (bezier(solveForX(x), y1, y2) * maxDurationNs);
    }

    /**
     * The curve parameter at which the curve's x equals x, by bisection (x grows with the
     * parameter while x1 and x2 lie in 0..1).
     */
    private float solveForX(float x) {
        float low = 0f;
        float high = 1f;
        float t = x;
        for (int i = 0; i < 32; i++) {
            t = (low + high) / 2f;
            if (bezier(t, x1, x2) < x) {
                low = t;
            } else {
                high = t;
            }
        }
        return t;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
