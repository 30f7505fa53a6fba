/*
 * Applies a slider level to the acne controller in the background, then updates the page through
 * runOnUi(false) and refreshView.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class AcneProgressTask extends NamedTask {
    final AcneFragment fragment;
    final int level;

    AcneProgressTask(AcneFragment acneFragment, String name, int level) {
        super(name);
        this.fragment = acneFragment;
        this.level = level;
    }

    @Override
    public void execute() {
        // Level 0 with undo history undoes the last step and clears the cache. Level 0 with
        // nothing to undo changes no image state. Any other level runs with level/100, e.g. 35
        // gives 0.35.
        if (this.level == 0 && this.fragment.controller.canUndo()) {
            if (this.fragment.controller.canUndo()) {
                this.fragment.controller.undo();
            } else {
                this.fragment.controller.reset();
            }
            this.fragment.controller.clearCache();
        } else if (this.level != 0) {
            this.fragment.controller.runWithParams(new Float[]{Float.valueOf(((float) this.level) / 100.0f)});
        }
        this.fragment.runOnUi(false);
        this.fragment.refreshView();
    }
}
