/*
 * Reports item exposure for the home list whenever its scroll state changes, not on each scroll
 * step, because onScrolled is left empty. Every position from the first to the last visible one,
 * inclusive, goes to checkItemExposure on ActivityHomeGroupB. Position 0 is also reported through
 * reportBannerAd.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class GroupScrollListener extends RecyclerView.OnScrollListener {
    final ActivityHomeGroupB activity;

    GroupScrollListener(ActivityHomeGroupB activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int minimum = layoutManager.findFirstVisibleItemPosition();
        int maximum = layoutManager.findLastVisibleItemPosition();
        // Both bounds are inclusive, so with first 2 and last 4 the loop checks positions 2, 3 and
        // 4. With nothing laid out, both are -1 and the loop runs once, for -1.
        for (int position = minimum; position <= maximum; position++) {
            activity.checkItemExposure(position);
            if (position == 0)
            {
                activity.reportBannerAd(position);
            }
        }

    }
}
