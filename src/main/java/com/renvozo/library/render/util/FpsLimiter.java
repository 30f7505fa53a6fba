package com.renvozo.library.render.util;

/**
 * Spaces frames to at most maxFps a second; a max fps of zero or less sets no limit.
 */
public class FpsLimiter {
    private volatile int maxFps;
    private long lastFrameTime;

    public FpsLimiter(int maxFps) {
        this.maxFps = maxFps;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    /**
     * True while less than one frame interval has passed since the last consumed frame.
     */
    public boolean isLimited() {
        int fps = maxFps;
        return fps > 0 && System.currentTimeMillis() - lastFrameTime < 1000L / fps;
    }

    public void consume() {
        lastFrameTime = System.currentTimeMillis();
    }
}
