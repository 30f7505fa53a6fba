/*
 * Runnable that reports an AUDIO_PERMISSION_DENIED recording error to the owning software
 * recorder's listener when run.
 */
package com.renvozo.library.camera.component.videorecorder;

class HardwareAudioDeniedTask implements Runnable {

    final SoftwareVideoRecorder owner;

    HardwareAudioDeniedTask(SoftwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onRecordError("AUDIO_PERMISSION_DENIED");
    }
}
