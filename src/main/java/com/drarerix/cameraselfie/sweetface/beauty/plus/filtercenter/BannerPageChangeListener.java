/*
 * Reacts to banner page changes by looking up the ad behind the selected page in the list passed
 * in at construction.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.support.v4.view.ViewPager;

import com.drarerix.came.backend.bean.FilterCenterAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final FilterCenterActivity activity;
    final List adList;

    BannerPageChangeListener(FilterCenterActivity activity, List adList) {
        this.activity = activity;
        this.adList = adList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages count from one over the ad list. Page 0 is skipped and page n reads index n - 1,
        // so with three ads page 3 reads index 2. Any page above the list size returns early.
        if (position > adList.size()) {
            return;
        }
        if (position != 0) {
            Map<String, String> maps = new HashMap<>(4);
            int currentPosition = position - 1;
            int adId = ((FilterCenterAd) adList.get(currentPosition)).getId();
            maps.put("ad_id", "" + adId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
