/*
 * A deferred task, posted by RecyclerScrollUtils.scrollToPositionDelayed, that smooth-scrolls the
 * RecyclerView back to position 0.
 */
package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

final class ScrollToTopRunnable implements Runnable {
    final RecyclerView recyclerView;

    ScrollToTopRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.smoothScrollToPosition(0);
    }
}
