/*
 * Runnable that performs one capture on the owner. It stores the shutter sound flag, calls
 * prepareCapture, writes the rotation into the current parameters, records captureStartTime and
 * then calls camera.takePicture. If the parameters are null or applying them fails, this is only
 * logged and capture still goes ahead. Any exception resets the capture state and restores the
 * preview.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.util.AccountSdkLog;

class TakePictureTask implements Runnable {

    final CameraImpl owner;
    final boolean enableShutterSound;
    final int rotation;

    TakePictureTask(CameraImpl owner, boolean enableShutterSound, int rotation) {
        this.owner = owner;
        this.enableShutterSound = enableShutterSound;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        try {
            owner.shutterSoundEnabled = enableShutterSound;

            owner.prepareCapture();

            Camera.Parameters parameters = owner.getParameters();
            if (parameters != null) {
                parameters.setRotation(rotation);
                owner.activeInfo.setJpegQualityValue(rotation);
                if (!CameraImpl.applyParameters(owner, parameters)) {
                    AccountSdkLog.logError("Failed to set picture rotation before take picture.");
                } else {
                    AccountSdkLog.logDebug("Set picture rotation: " + (rotation));
                }
            } else {
                AccountSdkLog.logError("Failed to set picture rotation for camera parameters is null.");
            }

            owner.captureStartTime = System.currentTimeMillis();

            // A shutter callback is passed only when sound is enabled; the raw callback is always
            // null, and the JPEG result goes to a new PictureCallback.
            owner.camera.takePicture(enableShutterSound ? owner.new ShutterCallback() : null, null, owner.new PictureCallback());
        } catch (Exception e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to take picture: " + e.getMessage());

            owner.resetCaptureState();
            owner.restorePreview();
        }
    }
}
