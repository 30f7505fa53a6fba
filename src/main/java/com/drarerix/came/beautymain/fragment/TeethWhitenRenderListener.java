package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.opengl.MTGLBaseListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

/**
 * 美牙渲染监听器。
 *
 */
class TeethWhitenRenderListener implements MTGLBaseListener.GlSurfaceListener {
    @Override
    public void onShowOriginal() {

    }

    /**
     * Called after each rendered frame. The whiten UI appears only if the hot-area guide is pending or
     * the test feature is on, the isIntuitiveUi20Group check passes, the model exists and the hot
     * area is enabled.
     */
    @Override
    public void onRenderDone() {
        if ((initTask.fragment.guidePending || AbTestUtils.isFeatureEnabled())
                && BeautyPreferences.isIntuitiveUi20Group()
                && initTask.fragment.whitenModel != null
                && initTask.fragment.whitenModel.getImageManager().isHotAreaEnabled()) {
            initTask.fragment.showWhitenUi();
            TeethWhitenFragment.reportWhitenStat(initTask.fragment, "其他");
        }
    }

    @Override
    public void onShowRedraw() {

    }

    TeethWhitenRenderListener(TeethWhitenInitTask initTask) {
        this.initTask = initTask;
    }

    final TeethWhitenInitTask initTask;
}
