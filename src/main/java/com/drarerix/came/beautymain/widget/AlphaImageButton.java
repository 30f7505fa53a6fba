package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The image button of the beauty screens whose users dim it through its alpha when it is disabled.
 */
public class AlphaImageButton extends AppCompatImageButton {
    public AlphaImageButton(Context context) {
        super(context);
    }

    public AlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
