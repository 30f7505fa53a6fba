/*
 * A deferred task, posted by RecyclerScrollUtils.smartScrollTo, that smooth-scrolls to the item
 * before the stored position; for example, 5 scrolls to 4.
 */
package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

final class ScrollToPositionRunnable implements Runnable {
    final RecyclerView recyclerView;
    final int position;

    ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        recyclerView.smoothScrollToPosition(position - 1);
    }
}
