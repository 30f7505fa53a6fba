/*
 * Posted to the camera thread from onSessionReady. It marks the camera layout as opened and
 * updates the surface view layout, or only logs an error when the layout is null.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 相机已打开任务
 */
class CameraOpenedRunnable implements Runnable {
    final ArCoreCoverListener task;

    CameraOpenedRunnable(ArCoreCoverListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.camera.cameraLayout != null) {
            task.camera.cameraLayout.setCameraOpened(true);
            task.camera.updateSurfaceViewLayout();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.e("MTARCoreCameraImpl", "mCameraLayout is null");
            }
        }
    }
}
