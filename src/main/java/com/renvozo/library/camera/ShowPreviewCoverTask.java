/*
 * Shows the preview cover only if it is still wanted when the task runs, because the camera's
 * flags are read at run time and not at posting time.
 */
package com.renvozo.library.camera;

import com.renvozo.library.camera.util.CameraLog;

class ShowPreviewCoverTask implements Runnable {
    final MTCameraImpl camera;

    ShowPreviewCoverTask(MTCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        // With the cover enabled, the pending flag must be set as well
        final boolean needDo;
        // Example: coverEnabled true, coverShown true and coverPending false give needDo false;
        // with coverEnabled false, only coverShown counts.
        if (camera.coverEnabled.get()) {
            needDo = camera.coverShown.get() && camera.coverPending;
        } else {
            needDo = camera.coverShown.get();
        }
        if (needDo) {
            camera.showPreviewCover();
            CameraLog.debug("MTCameraImpl", "callbackOnShowPreviewCover is already run");
        }
    }
}
