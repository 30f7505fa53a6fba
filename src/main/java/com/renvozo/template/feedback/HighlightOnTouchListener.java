/*
 * Touch listener that sets the activity's text view highlight color and black text on each press.
 */
package com.renvozo.template.feedback;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class HighlightOnTouchListener implements View.OnTouchListener {

    final FeedbackActivity activity;

    HighlightOnTouchListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activity.textView.setHighlightColor(activity.highlightColor);
                activity.textView.setTextColor(Color.BLACK);
                break;
            // Up, cancel and every other action fall through to a no-op.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returning false lets the view handle the touch as well.
        return false;
    }
}
