/*
 * Applies a one-tap beauty level in the background and tells runOnUi whether to show the original
 * image.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class SimpleBeautyLevelTask extends NamedTask {
    final SimpleBeautyFragment fragment;
    final int level;

    SimpleBeautyLevelTask(SimpleBeautyFragment simpleBeautyFragment, String name, int level) {
        super(name);
        this.fragment = simpleBeautyFragment;
        this.level = level;
    }

    @Override
    public void execute() {
        // Both level-0 branches reset, clear the cache and call runOnUi(true). Any other level
        // stores level/100 as ratio, e.g. 70 gives 0.7, runs with it and calls runOnUi(false).
        if (this.level == 0 && this.fragment.controller.canUndo()) {
            this.fragment.controller.reset();
            this.fragment.controller.clearCache();
            this.fragment.runOnUi(true);
        } else if (this.level == 0) {
            this.fragment.controller.reset();
            this.fragment.controller.clearCache();
            this.fragment.runOnUi(true);
        } else if (this.level != 0) {
            this.fragment.ratio = ((float) this.level) / 100.0f;
            this.fragment.controller.runWithParams(new Float[]{Float.valueOf(this.fragment.ratio)});
            this.fragment.runOnUi(false);
        }
    }
}
