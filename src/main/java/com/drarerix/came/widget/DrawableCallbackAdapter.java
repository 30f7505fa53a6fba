/*
 * Forwards redraw and scheduling requests to ProgressDrawable's own invalidateSelf, scheduleSelf
 * and unscheduleSelf, so they reach whatever callback is attached to ProgressDrawable; the
 * requesting drawable argument is ignored.
 */
package com.drarerix.came.widget;

import android.graphics.drawable.Drawable;

class DrawableCallbackAdapter
        implements Drawable.Callback {

    final ProgressDrawable drawable;

    DrawableCallbackAdapter(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        drawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        drawable.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        drawable.unscheduleSelf(what);
    }
}
