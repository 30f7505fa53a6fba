/*
 * Runnable that shows a frame count, fixed when it is built, in the fragment's tvFrame label; it
 * touches a view, so it must run on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.renvozo.library.util.Debug.Debug;

/**
 * 显示并输出当前帧率。
 *
 */
class AREffectFrameRateRunnable implements Runnable {

    @Override
    public void run() {
        fragment.binding.tvFrame.setText("当前帧率：" + frameCount);
        Debug.b("BeautyArCurrentFrame:" + frameCount);
    }

    AREffectFrameRateRunnable(AREffectFragment fragment, int frameCount) {
        this.fragment = fragment;
        this.frameCount = frameCount;
    }

    final AREffectFragment fragment;
    final int frameCount;
}
