package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check box whose text is an icon glyph, as in IconFrontView.
 */
public class IconFrontCheckBox extends AppCompatCheckBox {

    public IconFrontCheckBox(Context context) {
        super(context);
    }

    public IconFrontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
