package com.drarerix.came.beautymain.taller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The taller screen's seek bar; its touch handler checks whether a press lands on the thumb. */
public class ThumbSeekBar extends SeekBar {

    public ThumbSeekBar(Context context) {
        super(context);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
