/*
 * Runnable that reports an AUDIO_PERMISSION_DENIED recording error to the owner's extraListener
 * rather than its listener.
 */
package com.renvozo.library.camera.component.videorecorder;

class SoftwareAudioDeniedTask implements Runnable {

    final SoftwareVideoRecorder owner;

    SoftwareAudioDeniedTask(SoftwareVideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.extraListener.onRecordError("AUDIO_PERMISSION_DENIED");
    }
}
