/*
 * Follow-up after a narrow-nose commit. It dismisses the waiting dialog, runs the base apply step,
 * restores or resets the view, and builds a parameter map with the applied level and, in deeplink
 * mode, its source.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

class NarrowNoseReportTask implements Runnable {
    final NarrowNoseApplyTask task;

    NarrowNoseReportTask(NarrowNoseApplyTask narrowNoseApplyTask) {
        this.task = narrowNoseApplyTask;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        NarrowNoseFragment.callSuperApplyProcess(this.task.fragment);
        // Without hot areas the view is restored. With hot areas it is reset only when AbTestUtils
        // reports the feature on, and left as it is otherwise.
        if (!this.task.fragment.processor.getImageManager().isHotAreaEnabled()) {
            this.task.fragment.processView.restoreView();
        } else if (AbTestUtils.isFeatureEnabled()) {
            this.task.fragment.processView.resetView();
        }
        Map<String, String> params = new HashMap<>(4);
        // The progress comes from the auto bar only when the new style is on and the image came
        // by deeplink (the bar setupBottomBar shows). Otherwise it comes from halationSeekBar.
        int progress = AbTestUtils.isFeatureEnabled() && BeautyImageManager.getInstance().isHotAreaEnabled() ? this.task.fragment.autoSeekBar.getProgress() : this.task.fragment.halationSeekBar.getProgress();
        // The level is stored as a decimal string under the key from the string resource, e.g.
        // progress 50 is stored as "50".
        params.put(ResourceUtils.getString(R.string.meitu_statistics_beaunarrownose_key), String.valueOf(progress));
        // The source entry is added only in deeplink mode, and its value depends on whether hot
        // areas are enabled.
        if (BeautyPreferences.isDeeplinkMode()) {
            params.put("来源", BeautyImageManager.getInstance().isHotAreaEnabled() ? "deeplink" : "常规");
        }
    }
}
