/*
 * Lays pages out horizontally and snaps to one page at a time. startAutoScroll posts a runnable
 * that smoothly scrolls to the next page and reposts itself every interval, wrapping from the last
 * page back to the first. The loop runs until stopAutoScroll is called or the view is detached.
 */
package com.drarerix.came.widget.infiniteview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal pager of pages that can turn by itself: while auto scroll runs, it moves to the
 * next page at the given interval.
 */
public class InfinitePageRecyclerView extends RecyclerView {

    private int interval;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // The cast holds because the constructor installs a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Wraps around; e.g. with four items and the first visible at 3, next is 0.
                int next = (manager.findFirstVisibleItemPosition() + 1) % adapter.getItemCount();
                smoothScrollToPosition(next);
            }
            // Reposts even with fewer than two items, so paging resumes once the adapter grows.
            postDelayed(this, interval);
        }
    };

    public InfinitePageRecyclerView(Context context) {
        this(context, null);
    }

    public InfinitePageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        // Drops any pending tick, so repeated calls leave only one loop running.
        removeCallbacks(nextPage);
        postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop on detach, so nothing keeps posting to a view that is off screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
