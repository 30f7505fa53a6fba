package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An icon drawn in gray while its state is 1 (not selected) and in color at state 0. An image set
 * with setColor(true), a placeholder for example, always keeps its own colors.
 */
public class GrayImageView extends AppCompatImageView {

    private int state;
    private boolean keepColor;

    public GrayImageView(Context context) {
        super(context);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = state;
        updateFilter();
    }

    public void setColor(boolean keepColor) {
        this.keepColor = keepColor;
        updateFilter();
    }

    private void updateFilter() {
        if (!keepColor && state == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }
}
