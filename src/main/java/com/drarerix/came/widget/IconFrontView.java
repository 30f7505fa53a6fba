package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view that shows an icon as a glyph: its text is the icon and its text color the icon's
 * color, centered in the view.
 */
public class IconFrontView extends AppCompatTextView {

    public IconFrontView(Context context) {
        this(context, null);
    }

    public IconFrontView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }
}
