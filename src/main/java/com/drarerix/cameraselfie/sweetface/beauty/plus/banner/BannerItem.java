/*
 * Base type for banner carousel entries. Subclasses return a view-type number from getType and
 * react to taps in handleClick, and every entry carries a shown flag. appendImageSize adds a width
 * parameter to image URLs from one host, sized by the short screen side.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.util.Log;

import com.renvozo.library.device.DeviceUtils;

public abstract class BannerItem {
    /**
     * 广告是否已经展示
     */
    private boolean shown;

    public void setShown(boolean isShown) {
        shown = isShown;
    }

    public boolean isShown() {
        return shown;
    }

    public abstract int getType();

    public abstract void handleClick(Activity activity);

    /**
     * 图片地址为meitudata.com时按屏幕尺寸追加缩放参数
     */
    public static String appendImageSize(String url) {
        if (url.contains("meitudata.com")) {
            int screenShort = DeviceUtils.getScreenShortSide();
            int size = 320;
            // A short side above 720 gives ratio 3, 541 to 720 gives 2, and up to 540 gives 1.5.
            // So 1080 yields width 960 and 720 yields 640. Above 1080 the URL is left unchanged
            // but still logged.
            float ratio = screenShort > 720 ? 3f : (screenShort <= 540 ? 1.5f : 2f);
            if (screenShort <= 1080) {
                size = Math.round(size * ratio);
                url = url + "?imageView2/2/w/" + size;
            }
            Log.v("BannerPictureUrl",url);
        }
        return url;
    }
}
