/*
 * Runnable that redraws the activity's chat list from the adapter's current data; the adapter must
 * already be set.
 */
package com.renvozo.template.feedback;

class RefreshAdapterRunnable implements Runnable {

    final FeedbackActivity activity;

    RefreshAdapterRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.chatAdapter.notifyDataSetChanged();
    }


}
