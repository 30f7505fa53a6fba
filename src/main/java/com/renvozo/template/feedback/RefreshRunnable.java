/*
 * Runnable that puts the activity into its refreshing state, then redraws the chat list from the
 * adapter's data.
 */
package com.renvozo.template.feedback;

class RefreshRunnable implements Runnable {

    final FeedbackActivity activity;

    RefreshRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRefreshing(true);
        activity.chatAdapter.notifyDataSetChanged();
    }

}
