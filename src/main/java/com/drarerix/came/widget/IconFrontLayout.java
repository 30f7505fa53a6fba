package com.drarerix.came.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.AttributeSet;

/**
 * A pressable layout holding an icon glyph, as in IconFrontView.
 */
public class IconFrontLayout extends FrameLayout {

    public IconFrontLayout(Context context) {
        super(context);
    }

    public IconFrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
