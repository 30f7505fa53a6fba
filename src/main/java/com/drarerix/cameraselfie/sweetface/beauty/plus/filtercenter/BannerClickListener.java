/*
 * Opens the link of a filter center banner ad when its slide is tapped, and ignores taps that
 * ClickFilter reports as too fast.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.net.Uri;

import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.OnBannerClickListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

import java.util.List;

class BannerClickListener implements OnBannerClickListener {
    final FilterCenterAdapter adapter;
    final List ads;

    BannerClickListener(FilterCenterAdapter adapter, List ads) {
        this.adapter = adapter;
        this.ads = ads;
    }

    @Override
    public void onItemClick(int position) {

        if (ClickFilter.isFastClick()) {
            return;
        }

        // The position indexes the same sorted list whose pictures the banner shows, so slide N
        // opens the link of ad N.
        FilterCenterAd entity = (FilterCenterAd) ads.get(position);
        UrlUtil.openUri(adapter.activity, Uri.parse(entity.getLink()));
    }
}
