package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.g_2;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.ImageLoaderInterface;

public class RecommendFilterImageLoader implements ImageLoaderInterface<BannerImage> {
    private g_2 mRequestOptions;

    public RecommendFilterImageLoader(int width) {
        // 80% of the screen width; for example, 1080 gives 864.
        int screenWidth = (int) (DeviceUtils.getScreenShortSide() * 0.8f);
        mRequestOptions = new g_2()
                .b(false)
                .a(com.bumptech.glide.load.engine.p.c)
                .h(R.drawable.home_banner_loading_bg)
                .c(R.drawable.home_banner_loading_bg)
                .e(R.drawable.home_banner_loading_bg)
                .k().f(screenWidth);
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
            // The path is cast to String; any other type throws ClassCastException.
            ImageLoader.getInstance().loadContextImageOptions(context, imageView.getImageView(), (String) path, mRequestOptions);
        }
    }
}
