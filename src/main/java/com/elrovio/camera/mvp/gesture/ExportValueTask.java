/*
 * Named task that pushes the model's current export value to the controller only when the
 * presenter allows export and is in video or image mode; otherwise execute does nothing.
 */
package com.elrovio.camera.mvp.gesture;

import com.drarerix.came.util.task.NamedTask;

/**
 * Pushes the current export value to the camera controller.
 */
/*package*/ class ExportValueTask extends NamedTask {
    final CameraPresenter.ExportController outer;

    ExportValueTask(CameraPresenter.ExportController outer, String name) {
        super(name);
        this.outer = outer;
    }

    @Override
    public void execute() {
        if (outer.presenter.canExport() && (outer.presenter.isVideoMode() || outer.presenter.isImageMode())) {
            outer.presenter.cameraController.setExportValue(outer.presenter.cameraModel.getCurrentExportValue());
        }
    }
}
