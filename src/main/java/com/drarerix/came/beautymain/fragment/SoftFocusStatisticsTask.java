/*
 * Commits the soft-focus result: builds a stack model with the module id, effect name and
 * intensity, applies the effect to the image, commits it with that model, saves the effect type,
 * then posts the dialog close and finish to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.task.NamedTask;

import java.util.HashMap;
import java.util.Map;

class SoftFocusStatisticsTask extends NamedTask {
    final SoftFocusFragment fragment;

    SoftFocusStatisticsTask(SoftFocusFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel model = new ImageStackModel("SoftFocus", null);
        model.setEditType(this.fragment.getModuleId());
        model.setItemName(this.fragment.currentEffect.getStatisticsEffectName());
        model.setProgress(this.fragment.currentEffect.mEffectIntensity);
        // The effect is applied to the image before the commit that records it.
        this.fragment.applyEffectToImage();
        this.fragment.controller.commit(true, model);
        this.fragment.saveEffectType(this.fragment.currentEffect.mEffectId);
        Map<String, String> params = new HashMap<>(4);
        params.put("柔焦效果", this.fragment.currentEffect.getStatisticsEffectName());
        params.put("柔焦滑竿值", String.valueOf(this.fragment.currentEffect.mEffectIntensity));
        params.put("柔焦模式", this.fragment.autoMode ? "自动" : "手动");
        // The UI step runs only while the activity is alive.
        if (this.fragment.isActivityAlive()) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.finishApply();
            });
        }
    }
}
