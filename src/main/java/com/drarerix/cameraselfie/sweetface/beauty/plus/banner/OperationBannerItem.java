/*
 * Builds one of three fixed feature banners. The constructor maps the operation type to a deep
 * link plus a drawable, title, content and button string, and handleClick opens that link through
 * UrlUtil. TYPE_BEAUTY and TYPE_CAMERA also get a Glide override size. Any other type value falls
 * through to the AR link and gets no request options.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

public class OperationBannerItem extends BannerItem {
    /**
     * Also used by RandomTipBannerItem as the link it opens when it does not delegate a tap.
     */
    public static final String AR_URL = "beautyplus://zipai?mode=ar&item=500016";
    public static final String ZIPAI_URL = "beautyplus://zipai";
    public static final String MEIYAN_URL = "beautyplus://meiyan";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_BEAUTY = 2;
    public static final int TYPE_DEFAULT = 3;
    @OperationType
    private int operationType;
    private String url;

    private com.bumptech.glide.request.RequestOptions request;

    @DrawableRes
    private int imageRes;
    @StringRes
    private int titleRes;
    @StringRes
    private int contentRes;
    @StringRes
    private int buttonRes;

    @interface OperationType {

    }

    /**
     * isUpdate is read only in the fallback branch, where true picks home_default and false picks
     * home_banner_default.
     */
    public OperationBannerItem(@OperationType int operationType, boolean isUpdate) {
        this.operationType = operationType;
        int screenShort = DeviceUtils.getScreenShortSide();
        if (operationType == TYPE_BEAUTY) {
            url = MEIYAN_URL;
            imageRes = R.drawable.home_operation_groupb2;
            titleRes = R.string.operation_beauty_title;
            contentRes = R.string.operation_beauty_content;
            buttonRes = R.string.go_beauty_people;
            // For a 1080 short side: width is 1080*335/375 = 964, height is first 1062, then
            // 1062*338.6/369 truncates to 974.
            int width = screenShort * 335 / 375;
            int height = (int) (screenShort * 369f / 375);
            height = (int) (height * 338.6f / 369f);
            request = ImageLoader.getInstance().getBannerOptions().clone().override(width, height);
        } else if (operationType == TYPE_CAMERA) {
            url = ZIPAI_URL;
            imageRes = R.drawable.home_operation_groupb1;
            titleRes = R.string.operation_skin_camera;
            contentRes = R.string.operation_camera_content;
            buttonRes = R.string.go_take_pic;
            int width = screenShort * 335 / 375;
            int height = (int) (screenShort * 369f / 375);
            height = (int) (height * 338.6f / 369f);
            request = ImageLoader.getInstance().getBannerOptions().clone().override(width, height);
        } else {
            url = AR_URL;
            titleRes = R.string.dynamic_sticker;
            contentRes = R.string.fun_start_now;
            buttonRes = R.string.go_take_pic;
            if (isUpdate) {
                imageRes = R.drawable.home_default;
            } else {
                imageRes = R.drawable.home_banner_default;
            }
        }
    }

    @Override
    public void handleClick(Activity activity) {
        Uri uri = Uri.parse(url);
        // The url is fixed in the constructor, so the same link opens on every tap.
        UrlUtil.openUri(activity,uri,true);
    }


    @StringRes
    public int getContentRes() {
        return contentRes;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }

    public com.bumptech.glide.request.RequestOptions getRequest() {
        return request;
    }

    @StringRes
    public int getButtonRes() {
        return buttonRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @OperationType
    public int getOperationType() {
        return operationType;
    }

    /**
     * Replaces only the drawable chosen in the constructor; the titles and link stay as they were.
     */
    public void setImageRes(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    @Override
    public int getType() {
        return 3;
    }
}
