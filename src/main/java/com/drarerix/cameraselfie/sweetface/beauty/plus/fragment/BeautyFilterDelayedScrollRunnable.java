/*
 * Runnable posted by the visibility observer; it scrolls the fragment's filter index list to the
 * selected item, reaching the fragment through its parent observer.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

class BeautyFilterDelayedScrollRunnable implements Runnable {
    final BeautyFilterVisibilityObserver parent;

    BeautyFilterDelayedScrollRunnable(BeautyFilterVisibilityObserver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.binding.filterIndexRecyclerView.scrollToSelected(true);
    }
}
