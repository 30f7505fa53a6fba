/*
 * Runnable that shows the fragment's filter info panel. It holds no state besides the fragment.
 */
package com.drarerix.came.beautymain.fragment;

class BeautyFilterAlphaTask implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterAlphaTask(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void run() {
        this.fragment.filterInfoPanel.showView();
    }
}
