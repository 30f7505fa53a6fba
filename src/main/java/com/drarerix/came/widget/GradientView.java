package com.drarerix.came.widget;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

/**
 * A view that shows the gradient given as its background.
 */
public class GradientView extends View {

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
