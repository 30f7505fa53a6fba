/*
 * Focus listener that applies the activity's highlight color and black text to its text view on
 * any focus change, whether focus is gained or lost.
 */
package com.renvozo.template.feedback;

import android.graphics.Color;
import android.view.View;

class HighlightOnFocusListener implements View.OnFocusChangeListener {

    final FeedbackActivity activity;

    HighlightOnFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.textView.setHighlightColor(activity.highlightColor);
        activity.textView.setTextColor(Color.BLACK);
    }
}
