/*
 * Posted by onRecordStart: it switches the camera focus mode through startContinuousVideo, then
 * calls onRecordStart on listener and on extraListener, each if set.
 */
package com.renvozo.library.camera.component.videorecorder;

class RecordStartTask implements Runnable {
    final SoftwareVideoRecorder owner;

    RecordStartTask(SoftwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startContinuousVideo();
        if (owner.listener != null) {
            owner.listener.onRecordStart();
        }

        if (owner.extraListener != null) {
            owner.extraListener.onRecordStart();
        }
    }
}
