/*
 * Adds no behaviour to SwitchCompat. Both constructors pass straight through, and the attribute
 * one lets layouts inflate it.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch of the settings screens.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
