/*
 * Applies a slim intensity on a worker and first records it in currentProgress, even when it is
 * zero. Zero removes an applied effect by undo, or by reset when nothing can be undone, then
 * clears the cache. Other values run as a fraction, so 50 becomes 0.5. The compare view is hidden
 * and the state refreshed in every case.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class SlimIntensityTask extends NamedTask {
    final SlimFragment fragment;
    final int intensity;

    SlimIntensityTask(SlimFragment slimFragment, String name, int intensity) {
        super(name);
        this.fragment = slimFragment;
        this.intensity = intensity;
    }

    @Override
    public void execute() {
        this.fragment.currentProgress = this.intensity;
        int value = this.intensity;
        if (value == 0 && this.fragment.slimFaceProcessor.isApplied()) {
            if (this.fragment.slimFaceProcessor.canUndo()) {
                this.fragment.slimFaceProcessor.undo();
            } else {
                this.fragment.slimFaceProcessor.reset();
            }
            this.fragment.slimFaceProcessor.clearCache();
        } else if (value != 0) {
            this.fragment.slimFaceProcessor.runWithParams(new Float[]{Float.valueOf(((float) value) / 100.0f)});
        }
        this.fragment.setCompareVisible(false);
        this.fragment.refreshState();
    }
}
