/*
 * Asks the movie effect adapter to center the fragment's selected item, and does nothing while the
 * adapter is still null.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

class MovieEffectSelectRunnable implements Runnable {
    MovieEffectSelectRunnable(MovieEffectFragment movieEffectFragment) {
        this.fragment = movieEffectFragment;
    }

    final MovieEffectFragment fragment;

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.centerItem(fragment.getSelectedIndex());
        }
    }
}
