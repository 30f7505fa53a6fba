/*
 * Handles the list reaching its last item by starting a refresh from the end. It does so only when
 * no refresh is running and the list's mode is PULL_FROM_END or BOTH. Either checkBeforeLoadMore
 * must be off or the network must be reachable.
 */
package com.renvozo.template.widget.pulltorefresh;

import com.renvozo.library.util.Debug.Debug;

class LastItemVisibleHandler implements PullToRefreshBase.OnLastItemVisibleListener {
    final PullToRefreshListView listView;

    LastItemVisibleHandler(PullToRefreshListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {
        PullToRefreshBase.Mode mode = listView.getMode();
        if (!listView.isRefreshing() && (mode == PullToRefreshBase.Mode.PULL_FROM_END || mode == PullToRefreshBase.Mode.BOTH)) {
            // The current mode is narrowed to PULL_FROM_END even when the configured mode is BOTH.
            // It stays narrowed even if the network check below stops the refresh.
            listView.setCurMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (!listView.checkBeforeLoadMore
                    || com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(listView.getContext())) {
                listView.setRefreshing(false);
                Debug.logDebug("PullToRefreshListView", "onLastItemVisible onRefreshing");
            }
        }
    }
}
