/*
 * Applies a slider level to the narrow-nose processor in the background, then updates the page
 * with updateUi(false, false) and refreshView.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class NarrowNoseLevelApplyTask extends NamedTask {
    final NarrowNoseFragment fragment;
    final int level;

    NarrowNoseLevelApplyTask(NarrowNoseFragment narrowNoseFragment, String name, int level) {
        super(name);
        this.fragment = narrowNoseFragment;
        this.level = level;
    }

    @Override
    public void execute() {
        // Level 0 with undo history undoes and clears the cache and leaves currentScale unchanged.
        // Level 0 with no history changes no image state. Other levels store the level and run
        // with level/100, e.g. 60 gives 0.6.
        if (this.level == 0 && this.fragment.processor.canUndo()) {
            if (this.fragment.processor.canUndo()) {
                this.fragment.processor.undo();
            } else {
                this.fragment.processor.reset();
            }
            this.fragment.processor.clearCache();
        } else if (this.level != 0) {
            this.fragment.currentScale = this.level;
            this.fragment.processor.runWithParams(new Float[]{Float.valueOf(((float) this.level) / 100.0f)});
        }
        this.fragment.updateUi(false, false);
        this.fragment.refreshView();
    }
}
