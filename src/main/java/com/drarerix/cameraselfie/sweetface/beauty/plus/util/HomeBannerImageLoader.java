/*
 * Loads home banner images into HomeBannerImage views. On low-end devices it does one plain load
 * through the shared ImageLoader. On other devices Glide loads the model with the default options,
 * plus a center-cropped, rounded-corner thumbnail of the same model, and delivers both to
 * BannerImageTarget. The target puts drawables into the inner ImageView and starts animated
 * drawables unless the banner's GIF is stopped. It shows the banner background only once a
 * resource is ready.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.HomeBannerImage;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.ImageLoaderInterface;

public class HomeBannerImageLoader implements ImageLoaderInterface<HomeBannerImage> {
    /**
     * Width is the screen's short side, and height keeps a 340:330 ratio; for example 1080 gives
     * (int)(1080*340/330) = 1112.
     */
    private int mWidth = DeviceUtils.getScreenShortSide();
    private int mHeight = (int) (mWidth * 340 * 1.0F / 330);
    private RequestOptions mRequestOptions = ImageLoader.getInstance().getDefaultOptions();


    @Override
    public HomeBannerImage createImageView(Context context) {
        return new HomeBannerImage(context);
    }

    @Override
    public void displayImage(final Context context, Object model, final HomeBannerImage imageView) {
        // Nothing is loaded when the banner has no inner ImageView.
        if (imageView.getImageView() != null) {
            final RequestOptions requestOptions = mRequestOptions;

            if (ExtraConfigApi.isLowEndDevice()) {
                // This path casts the model to String, while the Glide path accepts any model.
                ImageLoader.getInstance().loadContextImage(context, imageView.getImageView(), (String) model, requestOptions);
            } else {
                // Glide shows the thumbnail, cropped with 15 dp rounded corners, while the full
                // request with mRequestOptions is still loading.
                GlideHelper.with(context).load(model)
                        .thumbnail(Glide.with(context).load(model).apply(
                                new RequestOptions().decode(Bitmap.class).transform(new Transformation[]{
                                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceUtils.dpToPxInt(15f))})
                        ))
                        .apply(mRequestOptions)
                        .into(new BannerImageTarget(imageView));
            }
        }
    }


    /**
     * Glide target for the inner ImageView; as a Transition.ViewAdapter it lets transitions read
     * and set the drawable through getCurrentDrawable and setDrawable.
     */
    public class BannerImageTarget extends ViewTarget<ImageView, Drawable> implements Transition.ViewAdapter {
        private HomeBannerImage bannerImage;
        @Nullable
        private Animatable animatable;

        public BannerImageTarget(HomeBannerImage imageView) {
            super(imageView.getImageView());
            bannerImage = imageView;
        }

        /**
         * Keeps the animatable so that onStart and onStop can resume or pause it; a non-animated
         * or null drawable clears it.
         */
        private void startAnimation(@Nullable Drawable drawable) {
            if (drawable instanceof Animatable) {
                animatable = (Animatable) drawable;
                if (!bannerImage.isGifStop()) {
                    animatable.start();
                }
            } else {
                animatable = null;
            }
        }

        private void applyDrawable(@Nullable Drawable drawable) {
            this.setImageDrawable(drawable);
            this.startAnimation(drawable);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {
            super.onLoadCleared(drawable);
            if (animatable != null) {
                animatable.stop();
            }

            // applyDrawable(null) also resets animatable to null; setDrawable then shows the
            // drawable Glide supplies.
            applyDrawable(null);
            setDrawable(drawable);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable placeholderDrawable) {
            // On failure the placeholder is shown and the background is hidden.
            super.onLoadFailed(placeholderDrawable);
            applyDrawable(null);
            setDrawable(placeholderDrawable);
            if (bannerImage.getBackGround() != null) {
                bannerImage.getBackGround().setVisibility(View.GONE);
            }
        }

        @Override
        public void setDrawable(Drawable drawable) {
            view.setImageDrawable(drawable);
        }

        @Override
        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // With no transition, or one that declines to run, the resource is set directly;
            // otherwise the transition sets it and only the animation is started here.
            if (transition == null || !transition.transition(resource, this)) {
                applyDrawable(resource);
            } else {
                startAnimation(resource);
            }
            // The background becomes visible only after a resource is ready; onLoadStarted and
            // onLoadFailed hide it.
            if (bannerImage.getBackGround() != null) {
                bannerImage.getBackGround().setVisibility(View.VISIBLE);
            }
        }

        /**
         * @deprecated
         */
        @Deprecated
        public BannerImageTarget(HomeBannerImage imageView, boolean waitForLayout) {
            super(imageView.getImageView(), waitForLayout);
            bannerImage = imageView;
        }

        protected void setImageDrawable(@Nullable Drawable drawable) {
            view.setImageDrawable(drawable);
        }

        @Override
        public void onStart() {
            if (animatable != null) {

                if (!bannerImage.isGifStop()) {
                    animatable.start();
                }
            }
        }

        @Override
        public void onStop() {
            if (animatable != null) {
                animatable.stop();
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            applyDrawable(null);
            setDrawable(placeholder);
            if (bannerImage.getBackGround() != null) {
                bannerImage.getBackGround().setVisibility(View.GONE);
            }
        }

        @Nullable
        @Override
        public Drawable getCurrentDrawable() {
            return this.view.getDrawable();
        }
    }
}
