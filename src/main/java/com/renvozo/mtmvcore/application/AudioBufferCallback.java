/*
 * Adapts the encoder's audio-buffer callback to the application: each request for audio data is
 * passed unchanged to the application, and its int result goes back to the encoder.
 */
package com.renvozo.mtmvcore.application;

import com.renvozo.media.encoder.AudioEncoder;

import java.nio.ByteBuffer;

class AudioBufferCallback implements AudioEncoder.AudioBufferListener {

    final MTMVCoreApplication application;

    AudioBufferCallback(MTMVCoreApplication app) {
        this.application = app;
    }

    @Override
    public int getAudioBufferData(ByteBuffer buffer, int size) {
        return this.application.getAudioBufferData(buffer, size);
    }
}
