/*
 * Runnable that prepares the owner for preview, starts the camera preview and then notifies
 * onPreviewStarted. Any exception, including one from a null camera, skips the notification and
 * posts START_PREVIEW_ERROR instead.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

class StartPreviewTask implements Runnable {

    final CameraImpl owner;

    StartPreviewTask(CameraImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.prepareForPreview();
            owner.camera.startPreview();
            AccountSdkLog.logDebug("Start preview.");

            owner.onPreviewStarted();
        } catch (Exception e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to start preview.");
            owner.postErrorBackup(MTCamera.CameraError.START_PREVIEW_ERROR);
        }
    }
}
