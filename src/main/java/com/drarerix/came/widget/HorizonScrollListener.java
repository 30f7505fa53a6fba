/*
 * Drives a HorizonScrollBar from a RecyclerView's horizontal scrolling. The bar is shown while a
 * scroll is active and the offset lies strictly between its two ends, and it is hidden when
 * scrolling goes idle.
 */
package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

class HorizonScrollListener extends RecyclerView.OnScrollListener {
    final HorizonScrollBar scrollBar;

    HorizonScrollListener(HorizonScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recycler, int state) {
        // Stored so onScrolled can tell whether a drag or fling is under way.
        scrollBar.scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (scrollBar.isShowing) {
                scrollBar.hideBar();
            }
        } else if (!scrollBar.isShowing
                && scrollBar.scrollOffset > 0 && scrollBar.scrollOffset < scrollBar.maxScrollOffset) {
            scrollBar.showBar();
        }
    }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        // The largest reachable offset is the content range minus the visible extent, e.g. range
        // 1000 and extent 300 give 700; offsets of 0 or 700 (either end) keep the bar hidden.
        scrollBar.maxScrollOffset = scrollBar.recyclerView.computeHorizontalScrollRange() - scrollBar.recyclerView.computeHorizontalScrollExtent();
        scrollBar.scrollOffset = scrollBar.recyclerView.computeHorizontalScrollOffset();
        if (!scrollBar.isShowing
                && scrollBar.scrollState != RecyclerView.SCROLL_STATE_IDLE
                && scrollBar.scrollOffset > 0 && scrollBar.scrollOffset < scrollBar.maxScrollOffset) {
            scrollBar.showBar();
        }
        scrollBar.invalidate();
    }
}
