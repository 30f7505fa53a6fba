/*
 * Recorder variant that reads into a direct ByteBuffer in native byte order, allocated once per
 * recording at bufferSize bytes. The same buffer object is reused and read into again on every
 * pass of run()'s loop.
 */
package com.renvozo.library.audio;

import android.media.AudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ByteBufferAudioRecorder extends AudioRecorder<ByteBuffer> {
    ByteBufferAudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, AudioRecorderCallback<ByteBuffer> callback) {
        super(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }

    protected ByteBuffer allocateBuffer(int bufferSize) {
        return ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
    }

    protected int readBuffer(AudioRecord recorder, ByteBuffer buffer, int bufferSize) {
        // The position is reset to 0 before every read because the same buffer serves every read.
        buffer.position(0);
        return recorder.read(buffer, bufferSize);
    }
}
