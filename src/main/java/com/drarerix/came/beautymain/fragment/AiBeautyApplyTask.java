/*
 * Background task that commits the AI beauty result. It stores the slider value as the only
 * parameter of an ImageStackModel, swaps in a blended bitmap when a blend mode is on, commits
 * through alphaProcessor, then finishes on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.config.FeatureSwitch;

import java.util.ArrayList;

class AiBeautyApplyTask extends NamedTask {
    final AiBeautyFragment fragment;

    AiBeautyApplyTask(AiBeautyFragment aiBeautyFragment, String name) {
        super(name);
        this.fragment = aiBeautyFragment;
    }

    @Override
    public void execute() {
        ImageStackModel editStatistics = new ImageStackModel("AI-Beauty");
        editStatistics.setEditType(this.fragment.getModuleId());
        ArrayList<Float> parameters = new ArrayList<>();
        // Progress maps to a 0–1 strength, e.g. 80 becomes 0.8.
        parameters.add(Float.valueOf(((float) this.fragment.seekBar.getProgress()) / 100.0f));
        editStatistics.setParameters(parameters);
        // When a blend mode is set, the processor gets the blended bitmap with alpha enabled
        // before the commit. With mode 0 it commits without them.
        if (FeatureSwitch.getBlendMode() != 0) {
            this.fragment.alphaProcessor.setBitmap(this.fragment.blendResult());
            this.fragment.alphaProcessor.setAlphaEnabled(true);
        }
        this.fragment.alphaProcessor.commit(false, editStatistics);
        // The UI step is skipped when the activity is null or finishing, so in that case the
        // waiting dialog is not dismissed here.
        if (!(this.fragment.activity == null || this.fragment.activity.isFinishing())) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.finishApply();
            });
        }
    }
}
