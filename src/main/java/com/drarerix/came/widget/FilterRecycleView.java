/*
 * A RecyclerView subclass with no behaviour of its own; both constructors pass straight to
 * RecyclerView, so it can be built in code or inflated from a layout.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The filter list of the batch editor.
 */
public class FilterRecycleView extends RecyclerView {

    public FilterRecycleView(Context context) {
        super(context);
    }

    public FilterRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
