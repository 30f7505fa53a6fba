package com.drarerix.came.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Centres the pending target once the item animations are over.
 */
class AnimationsIdleCallback implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    final FilterIndexRecyclerView recyclerView;

    AnimationsIdleCallback(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationsFinished() {
        recyclerView.scrollToTarget();
    }
}
