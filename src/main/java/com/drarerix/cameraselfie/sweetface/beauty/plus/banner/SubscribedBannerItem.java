/*
 * Resource banner with view type 12 whose picture and tap depend on
 * SubscribePrefs.isSubscribeActive. While it is active, the item shows subscribedImageRes and a
 * tap calls openSubscribeWithSource with a fixed source tag. Otherwise it shows the inherited
 * imageRes and a tap does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import com.drarerix.came.util.GoFunctionUtils;

import app.beauty.pref.SubscribePrefs;

public class SubscribedBannerItem extends BannerResourceItem {


    @DrawableRes
    private int subscribedImageRes;

    @Override
    public void handleClick(Activity activity) {
        if (SubscribePrefs.isSubscribeActive()) {
            GoFunctionUtils.openSubscribeWithSource(activity, "banner订阅默认图");
        }
    }

    @DrawableRes
    @Override
    public int getPictureRes() {
        if (SubscribePrefs.isSubscribeActive()) {
            return subscribedImageRes;
        } else {
            return imageRes;
        }
    }


    @Override
    public int getType() {
        return 12;
    }

}
