package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Pen size chooser of the mosaic and magic pen screens.
 */
public class AimingChooseView extends LinearLayout {

    public interface OnSizeChangeListener {
        void onSizeChanged(int size);
    }

    public AimingChooseView(Context context) {
        super(context);
    }

    public AimingChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
