/*
 * Glide target that feeds a loaded drawable into an AiBeautyDialog's preview image. When the
 * result is an animated WebP, it is also stored on the dialog, and the dialog is then told it has
 * loaded.
 */
package com.drarerix.came.widget.dialog;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class DrawableImageTarget extends ImageViewTarget<Drawable> {

    final AiBeautyDialog dialog;

    DrawableImageTarget(AiBeautyDialog dialog, ImageView view) {
        super(view);
        this.dialog = dialog;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        dialog.binding.ivPreview.setImageDrawable(resource);
    }

    /**
     * Replaces the default ready handling, so a result that is not a WebP never reaches the view
     * and no transition is applied.
     */
    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        if (drawable instanceof WebpDrawable) {
            dialog.binding.ivPreview.setImageDrawable(drawable);
            dialog.webpDrawable = (WebpDrawable) drawable;
            dialog.onWebpLoaded();
        }
    }
}
