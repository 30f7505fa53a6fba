/*
 * Named task that applies the crop and rotation: it reads the crop rectangle, EXIF values and free
 * angle from the fragment's view, hands them with both change flags to the controller, then
 * returns to the UI thread to close the waiting dialog and finish.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.RectF;

import com.drarerix.came.util.task.NamedTask;

class CropRotateTask extends NamedTask {
    final CropRotateFragment fragment;
    final boolean cropChanged;
    final boolean rotateChanged;

    CropRotateTask(CropRotateFragment fragment, String name, boolean cropChanged, boolean rotateChanged) {
        super(name);
        this.fragment = fragment;
        this.cropChanged = cropChanged;
        this.rotateChanged = rotateChanged;
    }

    @Override
    public void execute() {
        float[] exifValues = this.fragment.binding.cropRotateView.getExifValues();
        float freeAngle = this.fragment.binding.cropRotateView.getFreeAngle();
        RectF cropRotateRatio = this.fragment.binding.cropRotateView.getCropRotateRatio();
        this.fragment.controller.rotateAndCrop(cropRotateRatio, exifValues, freeAngle, cropChanged, rotateChanged);
        // Skipped when the fragment has no activity or is detached, so a closed page is not
        // touched.
        if (this.fragment.activity != null && this.fragment.isAdded()) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.superApply();
            });
        }
    }
}
