/*
 * Creates the video encoder and then the audio MediaCodec encoder for a RecordEncoder ahead of
 * use, storing them straight into its videoCodec and audioCodec fields. Each codec is created only
 * while its field is still null, using the "mime" key of the matching format. The two attempts are
 * guarded separately, so a failure on video still lets audio load; a failure is printed and leaves
 * that field null.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.media.MediaCodec;

import com.renvozo.library.camera.util.CameraLog;

import java.io.IOException;

class CodecPreloadRunnable implements Runnable {
    final RecordEncoder encoder;

    CodecPreloadRunnable(RecordEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        try {
            //先创建视频编码器
            if (this.encoder.videoCodec == null) {
                final String mime = this.encoder.videoFormat.getString("mime");
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTEncoder", "preLoad video codec:" + mime);
                }
                this.encoder.videoCodec = MediaCodec.createEncoderByType(mime);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            if (this.encoder.audioCodec == null) {
                final String mime = this.encoder.audioFormat.getString("mime");
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTEncoder", "preLoad audio codec:" + mime);
                }
                this.encoder.audioCodec = MediaCodec.createEncoderByType(mime);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
