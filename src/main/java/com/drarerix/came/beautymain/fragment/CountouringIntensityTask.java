/*
 * Runs a contour intensity on a worker while no face is ready, e.g. 75 is sent as 0.75, then
 * refreshes the view and calls setBottomVisible with false, true.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class CountouringIntensityTask extends NamedTask {
    final CountouringFragment fragment;
    final int intensity;

    CountouringIntensityTask(CountouringFragment countouringFragment, String name, int intensity) {
        super(name);
        this.fragment = countouringFragment;
        this.intensity = intensity;
    }

    @Override
    public void execute() {
        // Skipped when the controller is missing or isFaceReady is true; the refresh below still
        // runs in both cases.
        if (!(this.fragment.contouringController == null || this.fragment.contouringController.isFaceReady())) {
            this.fragment.scaleValue = this.intensity;
            this.fragment.contouringController.runWithParams(new Float[]{Float.valueOf(((float) this.intensity) / 100.0f)});
        }
        this.fragment.refreshView();
        this.fragment.setBottomVisible(false, true);
    }
}
