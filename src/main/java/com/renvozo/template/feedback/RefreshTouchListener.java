/*
 * On each press, hands ScrollAndRefreshRunnable to the activity's main thread; returning false
 * leaves the touch to the view.
 */
package com.renvozo.template.feedback;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时滚动并刷新列表
 */
class RefreshTouchListener implements View.OnTouchListener {

    final FeedbackActivity activity;

    RefreshTouchListener(FeedbackActivity container) {
        activity = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // runOnUiThread runs it at once when already on the main thread, which is where touch
            // callbacks arrive.
            activity.runOnUiThread(new ScrollAndRefreshRunnable(this));
        }
        return false;
    }
}
