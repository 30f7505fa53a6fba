/*
 * Glide target that hands the decoded WebP drawable to its BlingTransition owner.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.graphics.drawable.Drawable;

class WebpDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    final BlingTransition owner;

    WebpDrawableTarget(BlingTransition owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        owner.webpDrawable = (com.bumptech.glide.integration.webp.decoder.WebpDrawable) drawable;

        // Any running playback is stopped and the loop count set to one, so the WebP plays a
        // single pass only when the transition starts it.
        if (owner.webpDrawable.isRunning()) {
            owner.webpDrawable.stop();
        }
        owner.webpDrawable.setLoopCount(1);
        // The intrinsic size is stored for the bounds calculation in
        // BlingTransition.updateProgress.
        owner.webpHeight = owner.webpDrawable.getIntrinsicHeight();
        owner.webpWidth = owner.webpDrawable.getIntrinsicWidth();
        owner.webpDrawable.setCallback(new WebpFrameCallback(this));
        // If the transition is already animating, playback starts now; otherwise the drawable is
        // hidden until the delayed runnable in start makes it visible.
        if (owner.animating) {
            owner.webpDrawable.start();
        } else {
            owner.webpDrawable.setVisible(false, true);
        }
    }
}
