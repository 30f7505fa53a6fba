package com.renvozo.library.account.common.camera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * Picks the camera by the type the screen asks for: 0 the front camera, any other value the back
 * camera; when that facing is missing the camera falls back to the other one.
 */
public class CameraFacingStrategy extends MTCamera.CameraStrategy {

    private final int cameraType;

    public CameraFacingStrategy(int cameraType) {
        this.cameraType = cameraType;
    }

    @Override
    protected MTCamera.Facing selectFacing(boolean front, boolean back) {
        if (cameraType == 0) {
            return front ? MTCamera.Facing.FRONT : MTCamera.Facing.BACK;
        }
        return back ? MTCamera.Facing.BACK : MTCamera.Facing.FRONT;
    }
}
