/*
 * Sets up teeth whitening: it builds the controller on the fragment's views, registers it and the
 * magnifier, and stops early if no real bitmap is loaded. With a face, auto mode starts at the
 * configured level; without one, manual mode starts; each case posts its own UI task.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.TeethWhitenController;
import app.beauty.pref.BeautyPreferences;

/**
 * 美牙效果初始化任务。
 *
 */
class TeethWhitenInitTask extends NamedTask {

    TeethWhitenInitTask(TeethWhitenFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.whitenModel = new TeethWhitenController(fragment.activity, fragment.surfaceView, fragment.upShowView);
        fragment.setGlController(fragment.whitenModel);
        fragment.whitenModel.setMagnifier(fragment.magnifierView);
        if (BeautyImageManager.getInstance().getRealBitmap() == null) {
            // Without a bitmap the edit is cancelled on the UI thread, and none of the later flags
            // or listeners are set.
            ThreadUtils.runOnUiThread(() -> {
                fragment.dismissWaitingDialog();
                fragment.cancelEdit();
            });
            return;
        }
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            fragment.guidePending = true;
        }
        if (fragment.whitenModel.hasFace()) {
            fragment.whitenModel.setAutoEnabled(true);
            fragment.handValue = BeautyModuleConfig.getTeethWhitenLevel();
            // The saved level is kept as handValue and scaled to strength, e.g. 60 becomes 0.6.
            fragment.whitenModel.setStrength(fragment.handValue / 100.f);
            ThreadUtils.runOnUiThread(new TeethWhitenRefreshTask(this));
        } else {
            fragment.whitenModel.setAutoEnabled(false);
            ThreadUtils.runOnUiThread(new TeethWhitenShowTask(this));
        }
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            fragment.whitenModel.setGlListener(new TeethWhitenRenderListener(this));
        }
    }

    final TeethWhitenFragment fragment;
}
