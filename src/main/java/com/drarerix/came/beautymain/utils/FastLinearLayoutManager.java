/*
 * Replaces the parent's smooth scroll with a scroller whose per-pixel speed comes from a fixed
 * milliseconds-per-inch value divided by the screen density; all other layout behaviour is the
 * parent's.
 */
package com.drarerix.came.beautymain.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A linear layout manager whose smooth scrolls run at a quarter of the usual time per pixel.
 */
public class FastLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time to scroll one inch. Divided by densityDpi it gives milliseconds per pixel: at 480 dpi,
     * 6 / 480 = 0.0125 ms, so 1000 px take about 12.5 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 6f;

    public FastLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
