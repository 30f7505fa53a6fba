/*
 * Posted by onRecordError: it restores the saved focus mode through resetVideoFile, then reports
 * "UNKNOWN" to listener and to extraListener, each only if it is set.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordErrorTask implements Runnable {
    final SoftwareVideoRecorder owner;

    RecordErrorTask(SoftwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetVideoFile();
        if (owner.listener != null) {
            owner.listener.onRecordError("UNKNOWN");
        }

        if (owner.extraListener != null) {
            owner.extraListener.onRecordError("UNKNOWN");
        }

    }
}
