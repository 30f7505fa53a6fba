/*
 * Runs one narrow-nose level, then dismisses the waiting dialog and updates the UI with the second
 * flag set.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class NarrowNoseLevelTask extends NamedTask {
    final NarrowNoseFragment fragment;
    final int level;

    NarrowNoseLevelTask(NarrowNoseFragment narrowNoseFragment, String name, int level) {
        super(name);
        this.fragment = narrowNoseFragment;
        this.level = level;
    }

    @Override
    public void execute() {
        // The level is not applied when there is no processor or hasMultipleFaces is true. The
        // dialog is dismissed and the UI updated in every case.
        if (!(this.fragment.processor == null || this.fragment.processor.hasMultipleFaces())) {
            this.fragment.currentScale = this.level;
            this.fragment.processor.runWithParams(new Float[]{Float.valueOf(((float) this.level) / 100.0f)});
        }
        this.fragment.dismissWaitingDialog();
        this.fragment.updateUi(false, true);
    }
}
