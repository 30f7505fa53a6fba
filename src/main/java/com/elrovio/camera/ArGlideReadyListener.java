/*
 * Glide listener for the AR tip image that hides the activity's loading view once the image is
 * ready.
 */
package com.elrovio.camera;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ArGlideReadyListener implements RequestListener<Drawable> {
    final ArTipController owner;

    ArGlideReadyListener(ArTipController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.activity.binding.loadingDialog.setVisibility(View.GONE);
        // Returning false lets Glide go on and set the image on its target; a failed load leaves
        // the loading view visible.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
