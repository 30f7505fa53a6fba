/*
 * Opens the ARCore camera during a camera switch, unless the controller's lifecycle event is
 * DESTROY or STOP, in which case it only logs a warning. It marks the switch state as opening,
 * tells the switch callback beforehand if one is set, enables preview and resumes the ARCore
 * controller. Under PAUSE it stops there, leaving the camera opened but not previewing. Otherwise
 * it starts preview, prepares the render manager and posts an ArCorePreviewTask to the render
 * thread.
 */
package com.renvozo.library.arcore.switcher;

import com.renvozo.library.camera.util.CameraLog;

/**
 *
 * 切换Arcore任务
 */
 class SwitchToArCoreCameraTask implements Runnable {
     ArCoreCameraSwitchController.NormalCameraListener arCoreSwitch;

    SwitchToArCoreCameraTask(ArCoreCameraSwitchController.NormalCameraListener arCoreSwitch){
        this.arCoreSwitch = arCoreSwitch;
    }

    @Override
    public void run() {
        if (!arCoreSwitch.controller.mLifeCycleEvent.equals("DESTROY") &&
                !arCoreSwitch.controller.mLifeCycleEvent.equals("STOP")) {
            arCoreSwitch.controller.mSwitchState.set("SWITCHING_TO_AR_CORE_CAMERA_OPENING");
            if (arCoreSwitch.controller.switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTArCorTCameraSwitchController", "onBeforeOpenArCoreCamera");
                }
                arCoreSwitch.controller.switchCallback.onBeforeOpenArCoreCamera();
            }
            arCoreSwitch.controller.arCoreController.setPreviewEnabled(true);
            arCoreSwitch.controller.arCoreController.onResume();
            // PAUSE is checked after onResume, so a paused host still gets the ARCore controller
            // resumed while preview and rendering are skipped.
            if (arCoreSwitch.controller.mLifeCycleEvent.equals("PAUSE")) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTArCorTCameraSwitchController", "switch to ArCore Camera but lifeCycle is pause,open but not preview");
                }
                return;
            }

            arCoreSwitch.controller.arCoreController.startPreview();

            arCoreSwitch.controller.arCoreRenderManager.prepare();
            // Rendering is started on the render thread, after prepare() has already run here on
            // this task's thread.
            arCoreSwitch.controller.arCoreRenderManager.getRenderThread().post(new ArCorePreviewTask(SwitchToArCoreCameraTask.this));
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTArCorTCameraSwitchController", "switch to ArCore Camera but lifeCycle is " + arCoreSwitch.controller.mLifeCycleEvent + ",stop open");
            }
        }
    }
}
