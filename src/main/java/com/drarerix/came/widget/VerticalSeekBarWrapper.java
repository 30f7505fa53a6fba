package com.drarerix.came.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.AttributeSet;

/**
 * Holds a vertical seek bar and gives it its room.
 */
public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context) {
        super(context);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
