/*
 * Machine step that flips between front and back cameras, allowed while previewing or capturing.
 * It announces preview stop, pauses and closes the current session, opens one with the opposite
 * facing, resumes it and announces preview start.
 */
package com.renvozo.library.arcore;

import com.google.ar.core.CameraConfig;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.util.CameraLog;

class SwitchCameraState extends ArCoreManager.State {

    final ArCoreCamera camera;
    final CameraContainer cameraHost;
    final CameraConfig config;
    final ArCoreManager machine;

    SwitchCameraState(ArCoreManager machine, CameraConfig config, CameraContainer cameraHost, ArCoreCamera camera) {
        machine.super();

        this.machine = machine;
        this.config = config;
        this.cameraHost = cameraHost;
        this.camera = camera;
    }

    @Override
    public boolean canExecute() {
        return machine.isInState(new String[]{"PREVIEWING", "CAPTURING"});
    }

    @Override
    public void execute() {
        machine.listener.onPreviewStop();

        CameraConfig.FacingDirection facing = config.getFacingDirection();

        machine.camera.pauseSession();
        // Closing is required because openSession does nothing while a session exists.
        machine.camera.closeSession();

        // 切换到相反的朝向
        String facingStr = "FRONT_FACING";
        // BACK gives FRONT_FACING and FRONT gives BACK_FACING; any other direction logs an error
        // and keeps the FRONT_FACING default.
        if (facing == CameraConfig.FacingDirection.BACK) {
            facingStr = "FRONT_FACING";
        } else if (facing == CameraConfig.FacingDirection.FRONT) {
            facingStr = "BACK_FACING";
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.e("ArCoreStateCamera", "can not access camera facing");
            }
        }

        machine.camera.openSession(cameraHost, camera, facingStr);
        machine.camera.resumeSession();

        machine.listener.onPreviewStart();
    }

    @Override
    public String getName() {
        return "switchCamera";
    }

}
