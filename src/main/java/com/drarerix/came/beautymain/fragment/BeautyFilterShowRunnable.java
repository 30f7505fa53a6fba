/*
 * Runnable that, when run, makes the fragment show its seek bars; it holds no state besides the
 * fragment.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

/**
 * 显示控件的任务。
 *
 */
class BeautyFilterShowRunnable implements Runnable {

    @Override
    public void run() {
        fragment.showSeekBars();
    }

    BeautyFilterShowRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    final BeautyFilterEffectsFragment fragment;
}
