/*
 * Runnable that asks the fragment's surface view to render one more frame each time it runs.
 */
package com.drarerix.came.beautymain.fragment;

/**
 * 刷新画面的任务。
 *
 */
class BeautyFilterRenderRunnable implements Runnable {

    @Override
    public void run() {
        fragment.surfaceView.requestRender();
    }

    BeautyFilterRenderRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    final BeautyFilterEffectsFragment fragment;
}
