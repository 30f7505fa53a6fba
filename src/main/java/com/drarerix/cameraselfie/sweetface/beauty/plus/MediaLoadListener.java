/*
 * Glide request listener for one media cell: when the image is ready it hides the progress bar,
 * shows the image, makes the row clickable and reports the media id to the adapter's listener if
 * one is set. A failed load changes nothing here, so the progress bar stays visible and the row
 * keeps its clickable state.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;

class MediaLoadListener implements RequestListener<Drawable> {

    final ArMaterialAdapter adapter;
    final ProgressBar progressBar;
    final ImageView imageView;
    final MediaViewHolder holder;
    final Media media;

    MediaLoadListener(ArMaterialAdapter adapter, ProgressBar progressBar,
        ImageView imageView, MediaViewHolder holder, Media media) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
        Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, such as applying an error placeholder
        // to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
        Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        if (adapter.listener != null) {
            adapter.listener.onSearchSuggestion(media.getId());
        }
        // Returning false lets Glide put the drawable on the target itself; true would tell Glide
        // this listener had already done so.
        return false;
    }

}
