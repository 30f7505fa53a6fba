/*
 * Banner entry drawn from local drawable and string resource ids, with view type 2 and no tap
 * action.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class BannerResourceItem extends BannerItem {

    /**
     * Protected so that SubscribedBannerItem can fall back to it when no subscription is active.
     */
    @DrawableRes
    protected int imageRes;

    @StringRes
    private int textRes;

    @StringRes
    private int titleRes;

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }

    /**
     * Returns imageRes, the same value as getImageRes. SubscribedBannerItem overrides only this
     * getter, so it is the subscription-aware one.
     */
    @DrawableRes
    public int getPictureRes() {
        return imageRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void handleClick(Activity activity) {

    }
}
