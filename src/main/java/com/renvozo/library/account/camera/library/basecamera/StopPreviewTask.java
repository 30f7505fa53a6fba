/*
 * Runnable that calls prepareForStop, stops the camera preview and then calls onPreviewStopped.
 * Any exception, including one from a null camera, skips onPreviewStopped, logs the message and
 * posts STOP_PREVIEW_ERROR through the owner.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

class StopPreviewTask implements Runnable {

    final CameraImpl owner;

    StopPreviewTask(CameraImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.prepareForStop();
            owner.camera.stopPreview();
            AccountSdkLog.logDebug("Stop preview.");

            owner.onPreviewStopped();
        } catch (Exception e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to stop preview: " + e.getMessage());
            owner.postErrorBackup(MTCamera.CameraError.STOP_PREVIEW_ERROR);
        }
    }
}
