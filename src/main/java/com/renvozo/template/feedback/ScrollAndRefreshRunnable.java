/*
 * Runnable that calls smoothScrollBy(0, 0) on the activity's list, turns refreshing on and redraws
 * the adapter; these are the same steps ResendDialogCallback runs after a resend.
 */
package com.renvozo.template.feedback;

import android.widget.ListView;

class ScrollAndRefreshRunnable implements Runnable {

    final RefreshTouchListener holder;

    ScrollAndRefreshRunnable(RefreshTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ListView listView = holder.activity.refreshListView.getRefreshableView();
        listView.smoothScrollBy(0, 0);
        holder.activity.setRefreshing(true);
        holder.activity.chatAdapter.notifyDataSetChanged();
    }

}
