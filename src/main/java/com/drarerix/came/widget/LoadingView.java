package com.drarerix.came.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The small turning spinner shown while a price, a video or a thumbnail is loading.
 */
public class LoadingView extends ForeverRotateView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
