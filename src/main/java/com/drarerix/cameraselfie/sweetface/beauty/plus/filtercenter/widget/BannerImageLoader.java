/*
 * Creates banner page views as ImageViews and loads each page's image into them with Glide.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads each banner page's picture into a cropped image view, showing the placeholder meanwhile.
 */
public class BannerImageLoader implements ImageLoaderInterface<ImageView> {
    /**
     * Drawable resource shown while the image loads and also when the load fails.
     */
    private final int placeholderRes;

    public BannerImageLoader(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims whatever overflows the view's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide takes the model as an Object, so path may be any source Glide can load, not only a
        // URL string.
        Glide.with(context).load(path)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
