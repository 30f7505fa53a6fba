package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows the seconds left of a countdown, rounded up: 3800 ms left shows "4".
 */
public class CountDownView extends AppCompatTextView {

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTime(int millisLeft) {
        setText(String.valueOf((Math.max(0, millisLeft) + 999) / 1000));
    }
}
