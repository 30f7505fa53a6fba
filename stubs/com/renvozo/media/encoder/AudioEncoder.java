// Stand-in for the video engine's hardware audio encoder: it keeps the buffer listener and an audio source that can be stopped; nothing is encoded.
package com.renvozo.media.encoder;

import java.nio.ByteBuffer;

public class AudioEncoder {

    /** Asked for the next audio samples to encode; returns how many bytes it wrote. */
    public interface AudioBufferListener {
        int getAudioBufferData(ByteBuffer buffer, int size);
    }

    /** Where the encoder's samples come from. */
    public static class AudioSource {
        public void stop() {
        }
    }

    private final AudioSource audioSource = new AudioSource();
    AudioBufferListener listener;

    public AudioSource getAudioSource() {
        return audioSource;
    }

    void setListener(AudioBufferListener listener) {
        this.listener = listener;
    }
}
