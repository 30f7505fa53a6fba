/*
 * Puts a ListView inside the pull-to-refresh base, tells the base when the list sits at its top or
 * bottom, and reports when the end of the list is reached. onScroll records whether the end is in
 * view. onScrollStateChanged reads that flag once the list stops moving, so the end-of-list event
 * fires when scrolling settles rather than on every scroll frame. Both pull checks treat a list
 * with no adapter, or an empty one, as ready.
 */
package com.renvozo.template.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView that also loads more when its last item comes into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /** When set, loading more waits for a network connection. */
    boolean checkBeforeLoadMore = true;
    /**
     * Receives the end-of-list event when scrolling settles near the bottom; it is built with this
     * view.
     */
    private final OnLastItemVisibleListener lastItemVisibleListener = new LastItemVisibleHandler(this);
    /**
     * Written on each onScroll and read when the scroll state turns idle.
     */
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Gives the list the platform list id, so lookups of android.R.id.list find it.
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Waiting for the idle state fires the event once per stop instead of on every
                // scroll callback.
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 10 items and items 5 to 8 in view, 5 + 4 = 9 >= 9, so the flag is set one
                // item before the last is shown. The totalItemCount > 0 guard stops an empty list
                // from passing, since 0 >= -1 would hold.
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // With nothing to show, a pull from the start is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Position 0 must be the first visible item, and its top must not lie above the list's
        // top; a child that is not laid out yet gives null and blocks the pull.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // For 10 items the last index is 9; the last visible position must reach it, and the last
        // child's bottom must not lie below the list's bottom.
        int lastIndex = adapter.getCount() - 1;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return listView.getLastVisiblePosition() >= lastIndex && last != null && last.getBottom() <= listView.getBottom();
    }
}
