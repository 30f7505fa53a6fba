package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

/**
 * A fling by the user drops a pending centring, so the list is not pulled back; the fling itself
 * is left to the list.
 */
class FlingScrollListener extends RecyclerView.OnFlingListener {

    final FilterIndexRecyclerView recyclerView;

    FlingScrollListener(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        recyclerView.scrollPending = false;
        return false;
    }
}
