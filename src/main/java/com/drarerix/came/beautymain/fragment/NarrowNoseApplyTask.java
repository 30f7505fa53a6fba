/*
 * Background task that commits the narrow-nose edit. It wraps currentScale in an ImageStackModel
 * tagged "Narrow", commits it through the processor, then posts NarrowNoseReportTask.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class NarrowNoseApplyTask extends NamedTask {
    final NarrowNoseFragment fragment;

    NarrowNoseApplyTask(NarrowNoseFragment narrowNoseFragment, String name) {
        super(name);
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void execute() {
        ArrayList<Float> parameters = new ArrayList<>();
        // currentScale holds the last level in 0–100 form, as the level tasks store it, not the
        // 0–1 value they pass to runWithParams.
        parameters.add(Float.valueOf(this.fragment.currentScale));
        ImageStackModel editStatistics = new ImageStackModel("Narrow", parameters);
        editStatistics.setEditType(this.fragment.getModuleId());
        this.fragment.processor.commit(true, editStatistics);
        // With a null activity the report step is skipped, and so is its dismissal of the waiting
        // dialog.
        if (this.fragment.activity != null) {
            ThreadUtils.post(new NarrowNoseReportTask(this));
        }
    }
}
