/*
 * Task that applies the frame at the fragment's frameIndex with a null color, so no tint is
 * applied; it leaves the waiting dialog as it is.
 */
package com.drarerix.came.beautymain.frame;

import com.drarerix.came.util.task.NamedTask;

class ApplyDefaultPuzzleTask extends NamedTask {
    final FrameFragment fragment;

    ApplyDefaultPuzzleTask(FrameFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.puzzlePresenter.applyMaterial(fragment.materials.get(fragment.frameIndex), null, false);
    }
}
