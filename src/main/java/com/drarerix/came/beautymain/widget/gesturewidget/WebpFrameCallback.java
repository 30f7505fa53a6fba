package com.drarerix.came.beautymain.widget.gesturewidget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Drawable callback of the bling transition's WebP overlay: runs the drawable's frame schedule on
 * the main thread. Redrawing is left to the transition, whose animator invalidates the view on
 * every frame.
 */
class WebpFrameCallback implements Drawable.Callback {
    final WebpDrawableTarget target;
    private final Handler handler = new Handler(Looper.getMainLooper());

    WebpFrameCallback(WebpDrawableTarget target) {
        this.target = target;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        handler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        handler.removeCallbacks(what, who);
    }
}
