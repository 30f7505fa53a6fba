/*
 * Video banner entry with view type 13. It wraps a TopBannerAd and exposes its playback state as
 * public fields that callers read and write directly. The constructor and resetState both choose
 * the A/B video variant and the return tip. resetState also clears the per-play fields so playback
 * can start over. Taps go through openLink, which routes links step for step like
 * AdBannerItem.openLink, so changes to one usually belong in both.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.ad.AdLoader;

import java.io.File;

public class VideoBannerItem extends BannerItem {

    /**
     * Computed once, when the class is loaded, from the external storage path.
     */
    public static String VIDEO_CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/files" + File.separator + "banner_video";

    public static int STATE_DEFAULT = 0;
    public static int MODE_WEB = 1;
    public static int MODE_EXTERNAL = 2;
    public static int MODE_NONE = -1;
    public static int MODE_INVALID = -2;

    public TopBannerAd ad;
    public int playCount;
    public String videoUrl;
    public boolean videoPrepared;
    public boolean videoStarted;
    public boolean videoEnded;
    /**
     * -1 means nothing is playing; resetState sets it back to -1.
     */
    public int playingIndex = -1;
    public int playbackPosition;
    public boolean autoPlay = true;
    /**
     * Display text for the video length; it shows 00:00 until a caller sets it.
     */
    public String durationText = "00:00";
    public String returnTip;
    public boolean videoVariantA;
    public boolean videoReady;

    @Override
    public int getType() {
        return 13;
    }

    public VideoBannerItem(TopBannerAd topBannerAd) {
        this.ad = topBannerAd;
        // Test B is checked before test A, so A wins when both are enabled. When neither is
        // enabled the flag keeps its value, which is false on a new item.
        if (AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
            videoVariantA = false;
        }
        if (AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())) {
            videoVariantA = true;
        }
        // The flag is read at construction and again on each resetState, so a change to it takes
        // effect on the next reset.
        if (ActivityHome.sFirstLaunch) {
            returnTip = "home键回来自动播放";
        } else {
            returnTip = "回到首页自动播放";
        }
    }

    public void resetState() {
        if (AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
            videoVariantA = false;
        }
        if (AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())) {
            videoVariantA = true;
        }
        if (ActivityHome.sFirstLaunch) {
            returnTip = "home键回来自动播放";
        } else {
            returnTip = "回到首页自动播放";
        }

        // playbackPosition, videoUrl, durationText and videoReady are not touched and carry over
        // across a reset.
        videoPrepared = false;
        autoPlay = true;
        videoStarted = false;
        playingIndex = -1;
        playCount = 0;
        videoEnded = false;
    }

    @Override
    public void handleClick(Activity activity) {
        // Passes no title and tags the source as home_ad4, the same as AdBannerItem.
        openLink(activity, ad.getLinkTarget(), null, ad.getLink(), ad.getId(), "home_ad4");
    }

    /**
     * 打开广告链接
     * */
    public void openLink(Activity activity, int linkTarget, String title, String link, int id, String from) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (AdLoader.isInternalScheme(link)) {
            UrlUtil.openUri(activity, Uri.parse(link),true);
        } else {
            int networkState = ContextChecker.getNetworkState(activity);
            // Any network state other than 1 shows an error and stops. Internal-scheme links never
            // reach this check.
            if (networkState != 1) {
                NetworkUtils.showNetworkError(activity, networkState);
                return;
            }

            Intent intent = new Intent();
            // Only targets 1, 2 and 3 start an activity; any other value builds the intent and
            // starts nothing.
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
                    // Only this branch catches exceptions from startActivity, turning them into a
                    // toast.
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
