/*
 * Supplies banner pages as BannerImage views and loads each page's picture into the inner image
 * view. Loading goes through the app's ImageLoader with one shared set of Glide request options.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.ImageLoaderInterface;

public class RecommendFilterImageLoader implements ImageLoaderInterface<BannerImage> {
    private RequestOptions mRequestOptions;

    public RecommendFilterImageLoader(int width) {
        // 80% of the screen width; for example, 1080 gives 864.
        int screenWidth = (int) (DeviceUtils.getScreenShortSide() * 0.8f);
        // Options are built once: memory cache on, only the fetched source data cached on disk,
        // and one drawable for placeholder, error and null model. They also center-crop and apply
        // the size override to both width and height.
        mRequestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .fallback(R.drawable.home_banner_loading_bg)
                .placeholder(R.drawable.home_banner_loading_bg)
                .error(R.drawable.home_banner_loading_bg)
                .centerCrop().override(screenWidth);
    }

    @Override
    public BannerImage createImageView(Context context) {
        BannerImage bannerImage = new BannerImage(context);
        bannerImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        return bannerImage;
    }

    @Override
    public void displayImage(Context context, Object path, BannerImage imageView) {
        if (mRequestOptions != null) {
            // path must be a String, or the cast fails.
            ImageLoader.getInstance().loadContextImageOptions(context, imageView.getImageView(), (String) path, mRequestOptions);
        }
    }
}
