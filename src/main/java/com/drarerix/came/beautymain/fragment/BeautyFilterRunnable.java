/*
 * Runnable that, when run, has the fragment's filter index view scroll to its selected entry,
 * passing true.
 */
package com.drarerix.came.beautymain.fragment;

class BeautyFilterRunnable implements Runnable{

    final BeautyFilterEffectsFragment fragment;

    BeautyFilterRunnable(BeautyFilterEffectsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.filterIndexView.scrollToSelected(true);
    }
}
