/*
 * Applies the crop chosen in a CropFragment. It runs the native crop with the selection's ratio
 * rectangle. Then, only if the fragment is still attached, it dismisses the waiting dialog and
 * reports completion on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class CropApplyTask extends NamedTask {
    final CropFragment fragment;

    CropApplyTask(CropFragment fragment, String taskName) {
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.nativeController.cropImage(fragment.editCropView.getCropSelectedRectFRatio());
        if (fragment.activity != null && fragment.isAdded()) {
            fragment.activity.runOnUiThread(() -> {
                fragment.dismissWaitingDialog();
                CropFragment.onCropApplied(fragment);
            });
        }
    }
}
