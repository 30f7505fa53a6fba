/*
 * Task that builds the makeup renderer on the fragment's surface and preview rect, sets it as
 * beauty callback and GL controller, loads face data and starts its refresh timer, then sets
 * resumed and posts AREffectInitRunnable to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.MakeupController;

/**
 * 美妆初始化任务。
 *
 */
class AREffectInitTask extends NamedTask {

    AREffectInitTask(AREffectFragment fragment , String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // arRenderer is assigned before its setup finishes, and listeners that only null-check it
        // can reach it in that window.
        fragment.arRenderer = new MakeupController(fragment.activity,
                fragment.surfaceView, fragment.previewRect, null);
        fragment.arRenderer.setBeautyCallback(fragment);
        fragment.setGlController(fragment.arRenderer);
        fragment.arRenderer.applyFaceData();
        fragment.arRenderer.startRefreshTimer();
        fragment.resumed.set(true);
        ThreadUtils.runOnUiThread(new AREffectInitRunnable(this));
    }

    final AREffectFragment fragment;
}
