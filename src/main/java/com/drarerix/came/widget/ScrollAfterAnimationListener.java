/*
 * Defers a non-animated centering scroll until the RecyclerView's item animations have finished,
 * then passes the stored position and value to scrollToCenter.
 */
package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

class ScrollAfterAnimationListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    final FilterIndexRecyclerView recyclerView;
    final int position;
    /**
     * scrollToCenter uses this as the item width, not as a pixel offset.
     */
    final int offset;

    ScrollAfterAnimationListener(FilterIndexRecyclerView recyclerView, int position, int offset) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void onAnimationsFinished() {
        recyclerView.scrollToCenter(position, offset);
    }
}
