/*
 * Leaves manual hand mode for a BaseOpenGLAutoHandFragment. It commits the current result as a
 * step, resets scrawl mode, clears handModeActive, and then shows the hand-mode bar again on the
 * UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class ExitHandModeTask extends NamedTask {
    final BaseOpenGLAutoHandFragment fragment;

    ExitHandModeTask(BaseOpenGLAutoHandFragment fragment, String taskName) {
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (fragment.autoHandController != null) {
            fragment.autoHandController.commitStep(); // the auto result stays as a step; input was off since auto mode
            fragment.autoHandController.resetScrawlMode();
        }
        // Cleared even when no controller exists, so the fragment does not stay in hand mode.
        fragment.handModeActive = false;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowHandModeBarRunnable(this));
        }
    }
}
