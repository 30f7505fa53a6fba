package com.drarerix.came.widget.dialog;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.c.d.c_2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the owner's image view once the load ends, whether it worked or not.
 */
class GlideImageLoadListener implements RequestListener<c_2> {

    final NewFeatureDialog owner;

    GlideImageLoadListener(NewFeatureDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<c_2> target,
                                boolean isFirstResource) {
        owner.imageView.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(c_2 resource, Object model, Target<c_2> target,
                                   DataSource dataSource, boolean isFirstResource) {
        owner.imageView.setVisibility(View.GONE);
        return false;
    }
}
