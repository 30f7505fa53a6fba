package com.drarerix.came.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The filter list's item animator; once an animation run ends, a pending centring of the list is
 * done.
 */
class NoChangeItemAnimator extends DefaultItemAnimator {

    final FilterIndexRecyclerView recyclerView;

    NoChangeItemAnimator(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
        if (!isRunning()) {
            recyclerView.scrollToTarget();
        }
    }
}
