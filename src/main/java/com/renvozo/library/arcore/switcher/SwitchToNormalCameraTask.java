/*
 * Opens the normal camera during a camera switch, unless the controller's lifecycle event is
 * DESTROY or STOP, in which case it only logs a warning. It marks the switch state as opening,
 * tells the switch callback beforehand if one is set, then resumes and initialises the camera.
 * Under PAUSE it stops there, leaving the camera opened but not previewing. Otherwise it starts
 * preview, prepares the render manager and posts a NormalCameraPreviewTask to the render thread.
 */
package com.renvozo.library.arcore.switcher;

import com.renvozo.library.camera.util.CameraLog;

/**
 *
 * 切换普通摄像头任务
 */
class SwitchToNormalCameraTask implements Runnable {
    ArCoreCameraSwitchController.ArCoreCameraListener normalSwitch;

    SwitchToNormalCameraTask(ArCoreCameraSwitchController.ArCoreCameraListener listener){
        this.normalSwitch = listener;
    }

    @Override
    public void run() {
        if (!normalSwitch.controller.mLifeCycleEvent.equals("DESTROY") &&
                !normalSwitch.controller.mLifeCycleEvent.equals("STOP")) {
            normalSwitch.controller.mSwitchState.set("SWITCHING_TO_NORMAL_CAMERA_OPENING");
            if (normalSwitch.controller.switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTArCorTCameraSwitchController", "onBeforeOpenNormalCamera");
                }
                normalSwitch.controller.switchCallback.onBeforeOpenNormalCamera();
            }

            normalSwitch.controller.normalCamera.resume();
            normalSwitch.controller.normalCamera.initCamera();

            // PAUSE is checked after resume and initCamera, so a paused host still gets the camera
            // opened while preview and rendering are skipped.
            if (normalSwitch.controller.mLifeCycleEvent.equals("PAUSE")) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTArCorTCameraSwitchController", "switch to Normal Camera but lifeCycle is pause,open but not preview");
                }
                return;
            }

            normalSwitch.controller.normalCamera.startPreview();

            normalSwitch.controller.normalRenderManager.prepare();
            // Rendering is started on the render thread, after prepare() has already run here on
            // this task's thread.
            normalSwitch.controller.normalRenderManager.getRenderThread().post(new NormalCameraPreviewTask(SwitchToNormalCameraTask.this));
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTArCorTCameraSwitchController", "switch to Normal Camera but lifeCycle is " + normalSwitch.controller.mLifeCycleEvent + ",stop open");
            }
        }
    }
}
