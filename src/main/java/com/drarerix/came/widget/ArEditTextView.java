package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The input of the text shown by an AR text material.
 */
public class ArEditTextView extends AppCompatEditText {

    public ArEditTextView(Context context) {
        super(context);
    }

    public ArEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
