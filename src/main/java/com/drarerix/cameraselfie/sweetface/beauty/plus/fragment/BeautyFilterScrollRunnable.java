/*
 * Runnable that scrolls the filter fragment's index list to its selected entry, passing true
 * straight to scrollToSelected.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

class BeautyFilterScrollRunnable implements Runnable {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterScrollRunnable(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.binding.filterIndexRecyclerView.scrollToSelected(true);
    }
}
