/*
 * Builds the fragment's skin controller and starts its first render. Enhanced mode is turned off
 * for a Chinese locale. The completion listener is registered and pendingInit is set before the
 * current values are applied, so the first completion shows the finger hint. RenderCheckTask is
 * posted to the UI thread only while the activity exists and is not finishing.
 */
package com.drarerix.came.beautymain.fragment.skin;

import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class SmoothInitTask extends NamedTask {
    final BeautySkinFragment fragment;

    SmoothInitTask(BeautySkinFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.skinRenderer = new SkinEffectController(fragment.getActivity(), fragment.surfaceView, fragment.upShowView);
        fragment.setGlController(fragment.skinRenderer);
        fragment.skinRenderer.setEnhanced(!DeviceUtil.isChineseLocale(fragment.activity));
        fragment.skinRenderer.refresh();
        fragment.skinRenderer.applyBeautyState(new SkinCompleteListener(this));
        fragment.pendingInit = true;
        fragment.skinRenderer.applySkinValues(fragment.beautyParams);
        boolean gettingResumed = fragment.activity != null && !fragment.activity.isFinishing();
        if (gettingResumed) {
            ThreadUtils.runOnUiThread(new RenderCheckTask(this));
        }
    }
}
