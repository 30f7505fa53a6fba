/*
 * Switches a BeautyRenderer on when mode is 1 and off for any other mode. It raises the matching
 * enabling or disabling flag for the duration and skips the switch if the callback was cancelled.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.util.task.NamedTask;

class ToggleTask extends NamedTask {
    final BeautyRenderer renderer;
    final int mode;
    final BeautyRenderer.RenderCallback callback;

    ToggleTask(BeautyRenderer renderer, String name, int mode, BeautyRenderer
            .RenderCallback callback) {
        super(name);
        this.renderer = renderer;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (mode == 1) {
            renderer.setEnabling(true);
        } else {
            renderer.setDisabling(true);
        }

        if (!callback.isCancelled()) {
            renderer.setEnabled(mode == 1);
        }

        // The flag is cleared even when the switch was skipped because of cancellation.
        if (mode == 1) {
            renderer.setEnabling(false);
        } else {
            renderer.setDisabling(false);
        }
    }
}
