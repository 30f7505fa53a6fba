package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A linear layout manager for lists whose data changes while they lay out: the inconsistency the
 * recycler then reports is dropped, and the next layout pass shows the new data.
 */
public class MTLinearLayoutManager extends LinearLayoutManager {

    public MTLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed during layout; the next pass catches up
        }
    }
}
