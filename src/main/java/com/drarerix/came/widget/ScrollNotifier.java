package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the filter list's listeners of its scroll states: every state goes to the scroll listener,
 * and when a scroll that the user started comes to rest the visible range goes to the un-scroll
 * listener. A pending centring is done when the list comes to rest.
 */
class ScrollNotifier extends RecyclerView.OnScrollListener {

    final FilterIndexRecyclerView recyclerView;

    ScrollNotifier(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        if (recyclerView.scrollListener != null) {
            recyclerView.scrollListener.onScrolled(state);
        }
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.started = true;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (recyclerView.started && recyclerView.unScrollListener != null) {
                recyclerView.unScrollListener.onUnScrolled(recyclerView.layoutManager.findFirstVisibleItemPosition(),
                        state, recyclerView.layoutManager.findLastVisibleItemPosition(),
                        !recyclerView.canScrollHorizontally(1));
            }
            recyclerView.started = false;
            recyclerView.scrollToTarget();
        }
    }
}
