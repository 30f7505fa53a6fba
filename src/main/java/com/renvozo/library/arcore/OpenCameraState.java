/*
 * Machine step that opens an ARCore session. It runs only while the machine's state is IDLE, and
 * it passes the stored host, camera and facing string to machine.camera.openSession.
 */
package com.renvozo.library.arcore;

import com.renvozo.library.account.camera.library.CameraContainer;

class OpenCameraState extends ArCoreManager.State {

    final ArCoreCamera camera;
    final CameraContainer cameraHost;
    final ArCoreManager machine;
    final String facing;

    OpenCameraState(ArCoreManager machine, CameraContainer cameraHost, ArCoreCamera camera, String facing) {
        // This qualified super call binds the inner State subclass to the given machine.
        machine.super();

        this.machine = machine;
        this.cameraHost = cameraHost;
        this.camera = camera;
        this.facing = facing;
    }

    @Override
    public boolean canExecute() {
        return "IDLE".equals(machine.state.get());
    }

    @Override
    public void execute() {
        machine.camera.openSession(cameraHost, camera, facing);
    }

    @Override
    public String getName() {
        return "openArCoreCamera";
    }
}
