package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * Background task run on the switch to auto mode: it re-reads the faces of the slimmed picture,
 * then closes the waiting dialog.
 */
class SlimFragmentTask extends NamedTask {
    final SlimFragment fragment;

    SlimFragmentTask(SlimFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Faces are found again on the slimmed picture, so the face picker matches it.
        fragment.slimFaceProcessor.commitTempFaceImage();
        fragment.autoProcessed = true;
        fragment.dismissWaitingDialog();
    }
}
