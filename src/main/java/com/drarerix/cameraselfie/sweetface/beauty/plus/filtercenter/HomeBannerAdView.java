/*
 * A RelativeLayout container with no setup of its own beyond its three constructors. clearAds
 * removes every child view at once, leaving the container empty.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeBannerAdView extends RelativeLayout {

    public HomeBannerAdView(Context context) {
        super(context);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearAds() {
        removeAllViews();
    }


}
