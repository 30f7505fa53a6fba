/*
 * Delayed task posted by VideoBannerViewHolder after playback starts. When the holder's context is
 * ActivityHome and its item has a non-empty returnTip, it passes that tip to reportTrigger.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.text.TextUtils;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;

class ReportRunnable implements Runnable {
    final VideoBannerViewHolder holder;

    ReportRunnable(VideoBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.itemView.getContext() instanceof ActivityHome && !TextUtils.isEmpty(holder.bannerItem.returnTip)) {
            holder.reportTrigger(holder.bannerItem.returnTip);
        }
    }
}
