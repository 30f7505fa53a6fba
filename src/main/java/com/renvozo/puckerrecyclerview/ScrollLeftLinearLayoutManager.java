/*
 * Linear layout manager whose smooth scrolls bring the target item to the start edge quickly; the
 * adapter installs it for its horizontal lists.
 */
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class ScrollLeftLinearLayoutManager extends LinearLayoutManager {


    public ScrollLeftLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // NO_POSITION is ignored instead of starting a scroll.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        LeftLinearSmoothScroller linearSmoothScroller = new LeftLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private final class LeftLinearSmoothScroller extends LinearSmoothScroller {

        public LeftLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // SNAP_TO_START aligns the target's leading edge with the list's start, instead of the
            // nearest edge that would make it visible.
            return SNAP_TO_START;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Every scroll segment takes 100 ms whatever its distance dx, so long and short jumps
            // last about the same.
            return 100;
        }
    }

}
