package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A tab of the editor's menus: a radio button whose text is an icon glyph over its label,
 * centered like IconFrontView, without the radio circle.
 */
public class IconFrontRadioButton extends AppCompatRadioButton {

    public IconFrontRadioButton(Context context) {
        this(context, null);
    }

    public IconFrontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }
}
