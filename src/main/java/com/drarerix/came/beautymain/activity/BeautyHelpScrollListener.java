package com.drarerix.came.beautymain.activity;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Help list scrolling: the help pictures load while the list rests and wait during a fling.
 */
class BeautyHelpScrollListener extends RecyclerView.OnScrollListener {
    final BeautyHelpActivity activity;

    BeautyHelpScrollListener(BeautyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (activity.isFinishing()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }
}
