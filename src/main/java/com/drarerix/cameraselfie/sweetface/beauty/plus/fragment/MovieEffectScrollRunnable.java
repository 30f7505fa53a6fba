/*
 * Smoothly scrolls the movie effect list to the fragment's selected index when run.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

/**
 * 滚动到选中的位置
 */
class MovieEffectScrollRunnable implements Runnable {
    MovieEffectScrollRunnable(MovieEffectFragment movieEffectFragment) {
        this.fragment = movieEffectFragment;
    }

    final MovieEffectFragment fragment;

    @Override
    public void run() {
        // Skips the scroll while the adapter is still null.
        if (fragment.adapter != null) {
            fragment.recyclerView.smoothScrollToPosition(fragment.getSelectedIndex());
        }
    }
}
