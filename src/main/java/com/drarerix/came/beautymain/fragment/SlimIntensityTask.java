package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * Applies a slim strength from 0 to 100; a zero value undoes the effect instead of applying
 * strength 0.
 */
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
        // The progress is recorded before processing so the state reflects this request even on
        // the zero path.
        this.fragment.currentProgress = this.intensity;
        int value = this.intensity;
        // At zero an existing effect is undone if possible, otherwise the original is restored;
        // with no effect, nothing changes.
        if (value == 0 && this.fragment.controller4.isApplied()) {
            if (this.fragment.controller4.canUndo()) {
                this.fragment.controller4.undo();
            } else {
                this.fragment.controller4.reset();
            }
            this.fragment.controller4.clearCache();
        } else if (value != 0) {
            // Example: intensity 45 applies strength 0.45.
            this.fragment.controller4.runWithParams(new Float[]{Float.valueOf(((float) value) / 100.0f)});
        }
        this.fragment.setCompareVisible(false);
        this.fragment.refreshState();
    }
}
