/*
 * Pull-to-refresh handler for the chat list that picks one of two activity paths by network state.
 * Offline, it posts what 7 to the activity's handler, shows loading and calls fetchChats; online,
 * it loads from the activity's lastChatId.
 */
package com.renvozo.template.feedback;

import android.widget.ListView;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.template.widget.pulltorefresh.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FeedbackActivity activity;

    PullToRefreshListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (!ContextChecker.isNetworkAvailable(activity)) {
            activity.mHandler.obtainMessage(7).sendToTarget();
            activity.showLoading(true);
            activity.fetchChats();
        } else {
            activity.loadChatsFrom(activity.lastChatId);
        }
    }
}
