/*
 * Same check and push as ExportValueTask: the value reaches the controller only when export is
 * allowed and the presenter is in video or image mode, and otherwise nothing happens.
 */
package com.elrovio.camera.mvp.gesture;

import com.drarerix.came.util.task.NamedTask;

/**
 * Pushes the current export value to the camera controller.
 */
/*package*/ class ExportValueTaskAlt extends NamedTask {
    final CameraPresenter.ExportController outer;

    ExportValueTaskAlt(CameraPresenter.ExportController outer, String name) {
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
