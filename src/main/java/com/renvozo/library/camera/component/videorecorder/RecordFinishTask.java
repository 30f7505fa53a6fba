/*
 * Posted when recording finishes: it restores the saved focus mode through resetVideoFile, then
 * hands outputFile to listener and to extraListener, each only if it is set.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordFinishTask implements Runnable {
    final SoftwareVideoRecorder owner;

    RecordFinishTask(SoftwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetVideoFile();
        if (owner.listener != null) {
            owner.listener.onRecordStateChanged(owner.outputFile);
        }

        if (owner.extraListener != null) {
            owner.extraListener.onRecordStateChanged(owner.outputFile);
        }
    }
}
