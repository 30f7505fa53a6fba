/*
 * Wraps a TopBannerAd as a banner carousel entry. The constructor picks a view type from adType
 * and DataTestB.typesetting, and computes a Glide override size that scales a 375-wide reference
 * layout to the device's short screen side. getPictureUrl passes pictureB through
 * BannerItem.appendImageSize. handleClick forwards the ad's target, link and id to openLink.
 * openLink sends internal-scheme links to UrlUtil and requires network state 1 for any other link,
 * then opens WebActivity for target 1 or a VIEW intent for targets 2 and 3.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.ad.AdLoader;

public class AdBannerItem extends BannerItem {

    /**
     * View type set in the constructor: 10 when adType is 1, otherwise 8, 7, 5 or 6 for
     * typesetting 2 to 5, and 9 for any other typesetting value.
     */
    private int type;
    private String pictureUrl;
    private TopBannerAd ad;
    /**
     * Cloned from the shared banner options so that this item's override size does not change the
     * shared instance.
     */
    private com.bumptech.glide.request.RequestOptions request;

    public AdBannerItem(TopBannerAd ad) {
        pictureUrl = ad.pictureB;
        this.ad = ad;
        int activeId = ad.DataTestB.typesetting;
        int width, height;
        int screenShort = DeviceUtils.getScreenShortSide();
        // adType 1 takes priority over typesetting. Width is 335/375 of the short side with int
        // division, so 1080 gives 964. Height is scaled twice: 1080 gives 890, then
        // 890*279.2/309.2 truncates to 803.
        if (ad.adType == 1) {
            type = 10;
            width = screenShort * 335 / 375;
            height = (int) (screenShort * 309.2f / 375);
            height = (int) (height * 279.2f / 309.2f);
        } else if (activeId == 2) {
            type = 8;
            height = (int) (screenShort * 361.5f / 375);
            width = screenShort * 335 / 375;
            height = (int) (height * 331.5f / 361.5f);
        } else if (activeId == 3) {
            type = 7;
            width = screenShort * 335 / 375;
            height = (int) (screenShort * 361.5f / 375);
            height = (int) (height * 331.5f / 361.5f);
        } else if (activeId == 4) {
            type = 5;
            width = screenShort * 335 / 375;
            height = (int) (screenShort * 361.5f / 375);
            height = (int) (height * 331.5f / 361.5f);
        } else if (activeId == 5) {
            type = 6;
            width = screenShort * 335 / 375;
            height = (int) (screenShort * 361.5f / 375);
            height = (int) (height * 331.5f / 361.5f);
        } else {
            // 339 is an int, so height*339 is an int product before the float division. For 1080
            // this gives 1041*339/361.5, which truncates to 976.
            type = 9;
            width = screenShort * 335 / 375;
            height = (int) (screenShort * 361.5f / 375);
            height = (int) (height * 339 / 361.5f);
        }
        request = ImageLoader.getInstance().getBannerOptions().clone().override(width, height);
    }

    /**
     * Set only through setVideoUrl and read only through getVideoUrl in this class.
     */
    private String videoUrl;

    @Override
    public int getType() {
        return type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPictureUrl() {
        return BannerItem.appendImageSize(pictureUrl);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public com.bumptech.glide.request.RequestOptions getRequest() {
        return request;
    }

    public TopBannerAd getAd() {
        return ad;
    }

    @Override
    public void handleClick(Activity activity) {
        // Passes no title, so the web page gets no title extra, and tags the source as home_ad4.
        openLink(activity, ad.getLinkTarget(), null, ad.getLink(), ad.getId(), "home_ad4");
    }

    public void openLink(Activity activity, int linkTarget, String title, String link, int id, String from) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Internal-scheme links skip the network check and go straight to UrlUtil.
        if (AdLoader.isInternalScheme(link)) {
            UrlUtil.openUri(activity, Uri.parse(link),true);
        } else {
            int networkState = ContextChecker.getNetworkState(activity);
            // Only network state 1 continues; any other state shows the error for that state and
            // stops.
            if (networkState != 1) {
                NetworkUtils.showNetworkError(activity, networkState);
                return;
            }

            Intent intent = new Intent();
            // Target 1 opens WebActivity, and targets 2 and 3 hand the link to whichever app
            // handles VIEW. Any other value builds the intent but starts nothing.
            switch (linkTarget) {
                case 1:
                    intent.setClass(activity, WebActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("id", id);
                    intent.putExtra("from", from);
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    activity.startActivity(intent);
                    break;

                case 2:
                case 3:
                    // Only this branch catches exceptions from startActivity, such as no app
                    // handling the URI, and turns them into a toast.
                    try {
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(link);
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Debug.printException(e);
                        ToastUtils.show(activity, R.string.open_failed, 1);
                    }
                    break;
            }
        }
    }

}
