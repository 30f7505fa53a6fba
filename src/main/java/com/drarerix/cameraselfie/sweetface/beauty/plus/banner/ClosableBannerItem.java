/*
 * Shows one top-banner ad chosen at random from a list, and falls back to a built-in default ad
 * when the list is null or empty. getCurrentAd makes the pick on first use and keeps it until
 * setNeedRandomPick(true) asks for a new one. Between picks, getType, getPictureUrl, getIdString
 * and handleClick therefore all work on the same ad. A click goes through openLink, which either
 * hands ad links to UrlUtil or, after a network check, starts an in-app web screen or a system
 * view intent, depending on the link target.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.beauty.ad.AdLoader;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ClosableBannerItem extends BannerItem {

    /**
     * Starts true so the first getCurrentAd call makes a pick, and is cleared after each pick.
     */
    private boolean needRandomPick = true;
    /**
     * Never null or empty once the constructor returns, so nextInt(ads.size()) never gets a zero
     * bound.
     */
    private List<TopBannerAd> ads;
    private int           bannerType;
    /**
     * Null until the first getCurrentAd call.
     */
    private TopBannerAd   currentAd;

    public ClosableBannerItem(List<TopBannerAd> topAds) {
        super();
        if (topAds == null || topAds.isEmpty()) {
            // fall back to a single default banner
            List<TopBannerAd> tempList = new ArrayList<>();
            TopBannerAd topBannerAd = new TopBannerAd();
            topBannerAd.pictureB = AppPaths.getDrawableUri(R.drawable.home_banner_sub_default);
            // Typesetting 6 makes getType return 11 for the default banner.
            topBannerAd.DataTestB.typesetting = 6;
            topBannerAd.adType = 4;
            topBannerAd.setLink("beautyplus://filterCenter");
            tempList.add(topBannerAd);
            ads = tempList;
        } else {
            ads = topAds;
        }
    }

    @Override
    public int getType() {
        // Maps the current ad's DataTestB.typesetting to a banner type; any unlisted value gives 9. The
        // default banner has type 6, so it gives 11.
        int adtype = getCurrentAd().DataTestB.typesetting;

        if (adtype == 2) {
            bannerType = 8;
        } else if (adtype == 3) {
            bannerType = 7;
        } else if (adtype == 4) {
            bannerType = 5;
        } else if (adtype == 5) {
            bannerType = 6;
        } else if (adtype == 6) {
            bannerType = 11;
        } else {
            bannerType = 9;
        }
        // The result is also kept in bannerType, so that field holds the value from the latest
        // getType call.
        return bannerType;
    }

    private boolean paused;

    /** Set while home is paused. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Passing true makes the next getCurrentAd call pick again. The new pick may be the same ad,
     * and always is when the list holds one ad.
     */
    public void setNeedRandomPick(boolean random){
        needRandomPick = random;
    }

    public String getPictureUrl() {
        // Can trigger the first random pick if no other getter ran before it.
        return appendImageSize(getCurrentAd().pictureB);
    }

    public String getIdString() {
        return String.valueOf(getCurrentAd().getId());
    }

    public TopBannerAd getCurrentAd() {
        if (needRandomPick) {
            // Picks uniformly, so with 3 ads nextInt(3) gives index 0, 1 or 2, each equally
            // likely. A new Random is made for each pick.
            int index = new Random().nextInt(ads.size());
            currentAd = ads.get(index);
            needRandomPick = false;
        }
        return currentAd;
    }

    @Override
    public void handleClick(Activity activity) {
        TopBannerAd ad = getCurrentAd();
        // Passes a null title, so WebActivity gets no title extra, and tags the open with the
        // source "home_ad4".
        openLink(activity, ad.getLinkTarget(), null, ad.getLink(), ad.getId(), "home_ad4");
    }

    /**
     * A null or empty url does nothing. Ad links skip the network check; other links open only
     * when ContextChecker.getNetworkState returns 1, and any other value shows the network error.
     */
    public void openLink(Activity activity, int target, String title, String url, int id, String from) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        if (AdLoader.isAdLink(url)) {
            UrlUtil.handleUri(activity, Uri.parse(url), true);
        } else {
            int netWorkState = ContextChecker.getNetworkState(activity);
            if (netWorkState != 1) {
                NetworkUtils.showNetworkError(activity, netWorkState);
                return;
            }
            Intent intent = new Intent();
            // Target 1 opens WebActivity inside the app, and targets 2 and 3 both open the URI
            // with ACTION_VIEW. Any other target passes the network check and then does nothing.
            switch (target) {
                case 1:
                    intent.setClass(activity, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", id);
                    intent.putExtra("from", from);
                    if (!TextUtils.isEmpty(title)) {
                        // Only a non-empty title is sent, so WebActivity gets no title extra when
                        // it is null or "".
                        intent.putExtra("title", title);
                    }
                    // Unlike the ACTION_VIEW branch, this startActivity call is not inside a try
                    // block.
                    activity.startActivity(intent);
                    break;
                case 2:
                case 3:
                    try {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Debug.c(e);
                        ToastUtils.show(activity, R.string.open_failed, 1);
                    }
                    break;
            }
        }
    }
}
