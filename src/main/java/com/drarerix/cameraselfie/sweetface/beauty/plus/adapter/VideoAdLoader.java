package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.RandomTipBannerItem;

/**
 * Stand-in for the video advert loader of a banner row: no ad network is reachable, so no video
 * loads and the row keeps its picture.
 */
class VideoAdLoader {
    VideoAdLoader(AdViewHolder holder, RandomTipBannerItem item, int position, Activity activity) {
    }
}
