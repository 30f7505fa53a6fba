/*
 * Turns a tap on a banner page into navigation. It reads the ad list from the activity's effect
 * manager at click time and indexes it by the tapped position.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.BannerClickListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

import java.util.List;

class BannerLinkHandler implements BannerClickListener {

    final FilterCenterActivity activity;

    BannerLinkHandler(FilterCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        // Taps that the click filter reports as too fast are dropped.
        if (ClickFilter.isFastClick()) {
            return;
        }
        List<FilterCenterAd> adList = activity.filterManager.getFilterCenterAds();
        if (adList == null) {
            return;
        }
        // position must be a valid index into the list as the manager returns it at the moment of
        // the tap.
        String link = adList.get(position).getLink();

        // UrlUtil gets the first try. Links it does not handle fall back to the ad's link target:
        // 1 goes to GoFunctionUtils.openWebUrl, 2 sends an ACTION_VIEW intent so the system picks
        // a handler, and any other value does nothing.
        if (!UrlUtil.handleUri(activity, Uri.parse(link))) {
            if (adList.get(position).getLinkTarget() == 1) {
                GoFunctionUtils.openWebUrl((Context) activity, link);
            } else if (adList.get(position).getLinkTarget() == 2) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
            }
        }
        String adId = "" + adList.get(position).getId();
    }
}
