/*
 * Named task that applies the eye-enlarge slider value, or undoes the effect when the value is
 * zero, then updates the panel state and the view.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class EyesEnlargeProgressTask extends NamedTask {
    final EyesEnlargeFragment fragment;
    final int progress;

    EyesEnlargeProgressTask(EyesEnlargeFragment eyesEnlargeFragment, String name, int progress) {
        super(name);
        this.fragment = eyesEnlargeFragment;
        this.progress = progress;
    }

    @Override
    public void execute() {
        // Zero with a face restores the cached multi-face image when one exists and otherwise
        // resets fully; zero without a face leaves the processor untouched.
        if (this.progress == 0 && this.fragment.eyeEnlargeProcessor.hasFace()) {
            if (this.fragment.eyeEnlargeProcessor.isFaceCached()) {
                this.fragment.eyeEnlargeProcessor.resetTempImages();
            } else {
                this.fragment.eyeEnlargeProcessor.reset();
            }
            this.fragment.eyeEnlargeProcessor.clearCache();
        } else if (this.progress != 0) {
            // The slider value is passed as a fraction, so 40 becomes 0.4.
            this.fragment.eyeEnlargeProcessor.runWithParams(new Float[]{Float.valueOf(((float) this.progress) / 100.0f)});
        }
        this.fragment.setPanelState(false, true);
        this.fragment.refreshView();
    }
}
