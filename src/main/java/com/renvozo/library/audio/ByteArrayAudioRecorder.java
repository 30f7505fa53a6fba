/*
 * Recorder variant that reads into a plain byte array of bufferSize bytes. Each read returns
 * AudioRecord's byte count or error code, which run() then hands on to onBuffer.
 */
package com.renvozo.library.audio;

import android.media.AudioRecord;

final class ByteArrayAudioRecorder extends AudioRecorder<byte[]> {
    ByteArrayAudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, AudioRecorderCallback<byte[]> callback) {
        super(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }

    protected byte[] allocateBuffer(int bufferSize) {
        return new byte[bufferSize];
    }

    protected int readBuffer(AudioRecord recorder, byte[] buffer, int bufferSize) {
        return recorder.read(buffer, 0, bufferSize);
    }
}
