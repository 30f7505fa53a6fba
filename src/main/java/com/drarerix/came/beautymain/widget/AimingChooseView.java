package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pen size chooser of the mosaic and magic pen screens: each child whose tag is a number is a size
 * choice (android:tag="40"); a tap on it selects it and reports its size.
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

    private OnSizeChangeListener listener;

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    /** Selects the choice of that size and reports the size. */
    public void setSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(String.valueOf(size).equals(String.valueOf(child.getTag())));
        }
        if (listener != null) {
            listener.onSizeChanged(size);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            try {
                setSize(Integer.parseInt(String.valueOf(v.getTag())));
            } catch (NumberFormatException e) {
                // not a size choice
            }
        });
    }
}
