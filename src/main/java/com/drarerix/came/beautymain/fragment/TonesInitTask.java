/*
 * Builds the skin tone renderer on the fragment's views, registers it as GL controller, applies
 * the skin mask and sets reloadPending, then posts TonesInitRunnable, which applies any selected
 * tone with this renderer.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.SkinToneController;

/**
 * 肤色初始化任务。
 *
 */
class TonesInitTask extends NamedTask {

    TonesInitTask(TonesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.toneRenderer = new SkinToneController(fragment.activity, fragment.surfaceView, fragment.upShowView);
        fragment.setGlController(fragment.toneRenderer);
        fragment.toneRenderer.applySkinMask();
        fragment.reloadPending = true;
        ThreadUtils.runOnUiThread(new TonesInitRunnable(this));
    }

    final TonesFragment fragment;
}
