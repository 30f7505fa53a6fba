/*
 * Text watcher that reapplies the activity's highlight color and black text to its text view on
 * every text change; the before and after hooks do nothing.
 */
package com.renvozo.template.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class HighlightTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    HighlightTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.textView.setHighlightColor(activity.highlightColor);
        activity.textView.setTextColor(Color.BLACK);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
