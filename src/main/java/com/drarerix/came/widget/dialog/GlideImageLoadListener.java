/*
 * Glide request listener for a GIF load in NewFeatureDialog that hides the dialog's image view
 * whether the load fails or succeeds.
 */
package com.drarerix.came.widget.dialog;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideImageLoadListener implements RequestListener<GifDrawable> {

    final NewFeatureDialog owner;

    GlideImageLoadListener(NewFeatureDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                boolean isFirstResource) {
        owner.imageView.setVisibility(View.GONE);
        // Returning false leaves Glide's normal handling in place, so the target still receives
        // the error or the resource.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        owner.imageView.setVisibility(View.GONE);
        return false;
    }
}
