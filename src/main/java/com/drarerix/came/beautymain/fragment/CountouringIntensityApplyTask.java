/*
 * Applies a contour intensity on a worker. Zero removes an applied effect by undoing the last
 * step, or by resetting when nothing can be undone, and then clears the cache. Any other value is
 * stored in scaleValue and run as a fraction, so 40 becomes 0.4.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class CountouringIntensityApplyTask extends NamedTask {
    final CountouringFragment fragment;
    final int intensity;

    CountouringIntensityApplyTask(CountouringFragment countouringFragment, String name, int intensity) {
        super(name);
        this.fragment = countouringFragment;
        this.intensity = intensity;
    }

    @Override
    public void execute() {
        int value = this.intensity;
        // Zero on an effect that is not applied matches neither branch, so only the bottom bar and
        // the state are updated.
        if (value == 0 && this.fragment.contouringController.isApplied()) {
            if (this.fragment.contouringController.canUndo()) {
                this.fragment.contouringController.undo();
            } else {
                this.fragment.contouringController.reset();
            }
            this.fragment.contouringController.clearCache();
        } else if (value != 0) {
            this.fragment.scaleValue = this.intensity;
            this.fragment.contouringController.runWithParams(new Float[]{Float.valueOf(((float) this.intensity) / 100.0f)});
        }
        this.fragment.setBottomVisible(false, false);
        this.fragment.refreshState();
    }
}
