/*
 * Task that applies a chosen frame material together with the color picker's current selection, so
 * switching frames keeps the chosen tint. It then dismisses the waiting dialog on the UI thread
 * while the activity is still alive.
 */
package com.drarerix.came.beautymain.frame;

import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.util.task.NamedTask;

class ApplyPuzzleTask extends NamedTask {
    final FrameFragment fragment;
    final PatchMaterial material;

    ApplyPuzzleTask(FrameFragment fragment, String name, PatchMaterial material) {
        super(name);
        this.fragment = fragment;
        this.material = material;
    }

    @Override
    public void execute() {
        fragment.puzzlePresenter.applyMaterial(
                material,
                fragment.colorPicker.getSelectedItem(),
                false);
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(() -> fragment.dismissWaitingDialog());
        }
    }
}
