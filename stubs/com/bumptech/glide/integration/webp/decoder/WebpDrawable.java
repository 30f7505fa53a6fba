// Stand-in for the Glide WebP integration's WebpDrawable: an animated WebP, played by the platform's AnimatedImageDrawable, with a loop count and frame position.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final AnimatedImageDrawable frames;
    private final int frameCount;
    private final long frameDurationMs;
    private long startedAt = -1;

    WebpDrawable(AnimatedImageDrawable frames, int frameCount, long frameDurationMs) {
        this.frames = frames;
        this.frameCount = frameCount;
        this.frameDurationMs = frameDurationMs;
        frames.setCallback(this);
    }

    /** How often the animation plays; a count below 1 repeats for ever. */
    public void setLoopCount(int loopCount) {
        // A count below 1, 0 included, repeats for ever here, while Glide's WebpDrawable takes 0
        // as the file's own loop count.
        frames.setRepeatCount(loopCount < 1 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getFrameIndex() {
        if (startedAt < 0 || frameCount == 0 || frameDurationMs <= 0) {
            return 0;
        }
        // The frame is guessed from time since start at a fixed frame length (250 ms at 100 ms a
        // frame over 2 frames gives 0), not taken from a decoder as in Glide.
        return (int) (((System.currentTimeMillis() - startedAt) / frameDurationMs) % frameCount);
    }

    @Override
    public void start() {
        startedAt = System.currentTimeMillis();
        frames.start();
    }

    @Override
    public void stop() {
        startedAt = -1;
        frames.stop();
    }

    @Override
    public boolean isRunning() {
        return frames.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        frames.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return frames.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
