/*
 * One-shot layout listener for the group's RecyclerView. After a layout pass it waits 500 ms, then
 * runs the exposure check on every visible item position, and also reports the banner ad when
 * position 0 is among them.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.view.ViewTreeObserver;

import com.renvozo.library.util.Debug.Debug;

class GroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityHomeGroupB group;

    GroupLayoutListener(ActivityHomeGroupB group) {
        this.group = group;
    }

    @Override
    public void onGlobalLayout() {
        // Detaches group.layoutListener before anything else, so later layout passes do not queue
        // more delayed checks.
        group.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(group.layoutListener);
        if (group.handler == null) {
            return;
        }
        // The check runs half a second later on group.handler; if the handler is null, it is
        // skipped entirely.
        group.handler.postDelayed(() -> {
            try {
                if (group.layoutManager == null) {
                    return;
                }
                int firstPosition = group.layoutManager.findFirstVisibleItemPosition();
                int lastPosition = group.layoutManager.findLastVisibleItemPosition();
                for (int pos = firstPosition; pos <= lastPosition; ++pos) {
                    group.checkItemExposure(pos);
                    if (pos == 0) {
                        group.reportBannerAd(pos);
                    }
                }
            } catch (Exception e) {
                Debug.c(e);
            }
        }, 500);
    }
}
