/*
 * Glide target for an in-app list item image that shows the holder's loading spinner while a
 * drawable loads and hides it on success, failure or clear. Each callback calls the Glide
 * superclass first, so the ImageView still receives the placeholder, error or result drawable.
 */
package com.elrovio.camera.dialog;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class ProgressImageTarget extends DrawableImageViewTarget {
    final BaseArInAppDialog.InAppAdapter owner;
    final BaseArInAppDialog.InAppAdapter.ItemViewHolder holder;

    ProgressImageTarget(BaseArInAppDialog.InAppAdapter adapter, ImageView view, BaseArInAppDialog.InAppAdapter.ItemViewHolder viewHolder) {
        super(view);
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        // When the holder or its spinner is null, only the image is updated.
        if (holder != null && holder.loading != null) {
            holder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        if (holder != null && holder.loading != null) {
            holder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        // Load start is the only callback that shows the spinner; every other outcome hides it.
        super.onLoadStarted(drawable);
        if (holder != null && holder.loading != null) {
            holder.loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // Runs after Glide sets the drawable, so the spinner disappears once the image is in
        // place.
        super.onResourceReady(drawable, transition);
        if (holder != null && holder.loading != null) {
            holder.loading.setVisibility(View.GONE);
        }
    }
}
