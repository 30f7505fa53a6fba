/*
 * Deferred task that smooth-scrolls the adapter's RecyclerView to a stored position; the adapter
 * must be attached when it runs.
 */
package com.renvozo.puckerrecyclerview;

class ScrollToPositionRunnable implements Runnable {

    final int position;
    final ExpandableManager manager;

    ScrollToPositionRunnable(ExpandableManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        manager.adapter.getRecyclerView().smoothScrollToPosition(position);
    }
}
