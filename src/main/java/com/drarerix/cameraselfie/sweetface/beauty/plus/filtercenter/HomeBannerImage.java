/*
 * Stacks two horizontally centered views in a RelativeLayout. The first is a rounded background
 * image; the second is a plain image view, added after it so it draws on top. Callers reach both
 * through getters. They also keep a stop flag for animated images, which this class only stores.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class HomeBannerImage extends RelativeLayout {
    private ImageView imageView;
    private CircleImageView backgroundView;
    private boolean gifStopped = false;

    public HomeBannerImage(Context context) {
        super(context);
        initView(context);
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public HomeBannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Sizes are converted from dp to pixels. The background starts twice the 2 dp value wide
        // and the 5 dp value tall, so if those convert to 6 and 15 px it is 12 by 15 px.
        final int middleSpaceHeight = DeviceUtils.dpToPxInt(context, 5.0F);
        final int middleSpaceWith = DeviceUtils.dpToPxInt(context, 2.0F);
        {
            backgroundView = new CircleImageView(context);
            // The 15 dp corner radius is converted through the overload that takes no context.
            backgroundView.setRoundRadius(DeviceUtils.dpToPxInt(15.0F));
            LayoutParams backgroundParams = new LayoutParams(0 + middleSpaceWith * 2, 0
                    + middleSpaceHeight);
            backgroundParams.addRule(CENTER_HORIZONTAL);
            addView(backgroundView, backgroundParams);
            backgroundView.setImageResource(R.drawable.top_banner_bk);
        }
        imageView = new ImageView(context);
        // The image view starts with zero width and height, so it shows nothing until its layout
        // params change.
        LayoutParams params = new LayoutParams(0, 0);
        params.addRule(CENTER_HORIZONTAL);
        addView(imageView, params);
    }

    public ImageView getBackGround() {
        return backgroundView;
    }

    public ImageView getImageView() {
        return imageView;
    }


    public void setGifStop(boolean stop) {
        gifStopped = stop;
    }

    public boolean isGifStop() {
        return gifStopped;
    }
}
