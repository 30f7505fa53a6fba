/*
 * Runnable that notifies the activity's chat adapter of changed data; the adapter must already
 * exist.
 */
package com.renvozo.template.feedback;

class NotifyAdapterRunnable implements Runnable {

    final FeedbackActivity activity;

    NotifyAdapterRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatAdapter.notifyDataSetChanged();
    }

}
