/*
 * Glide listener for one GIF row. When the image is ready it hides the spinner, shows the
 * thumbnail, re-enables the click that onBindViewHolder turned off, and reports the media id
 * through the adapter's listener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;

class GiphyImageLoadListener implements RequestListener<Drawable> {
    final GiphyMaterialAdapter.GiphyItemViewHolder holder;
    final GiphyMaterialAdapter adapter;
    final Media media;

    GiphyImageLoadListener(GiphyMaterialAdapter adapter, GiphyMaterialAdapter.GiphyItemViewHolder holder, Media media) {
        this.adapter = adapter;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadingView.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        if (adapter.listener != null) {
            adapter.listener.onSearchSuggestion(media.getId());
        }
        return false;
    }
}
