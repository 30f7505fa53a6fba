/*
 * Base for audio sources that push raw PCM bytes to an AudioDataCallback. Subclasses read the
 * settings held here (sample rate, encoding, source, channel count) when start() runs, then
 * deliver buffers through the listener until stop(). The setters are plain field writes with no
 * checks, so settings should be in place before start(). getBytesPerSample turns the encoding into
 * a sample width.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.media.AudioFormat;

public abstract class AudioProducer {

    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int ENCODING_PCM_16BIT = 2;
    public static final int ENCODING_PCM_8BIT = 3;
    public static final int CHANNEL_CONFIG_MONO = 16;
    public static final int AUDIO_SOURCE_MIC = 1;
    protected int sampleRate = DEFAULT_SAMPLE_RATE;
    protected int audioFormat = ENCODING_PCM_16BIT;
    protected int audioSource = AUDIO_SOURCE_MIC;
    protected int channelCount = 1;
    protected byte[] buffer;
    protected AudioDataCallback listener;


    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioSource() {
        return audioSource;
    }

    /**
     * Maps the encoding to bytes per sample: 2 for ENCODING_PCM_16BIT, 1 for ENCODING_PCM_8BIT and
     * 4 for float. Any other value, including the invalid encoding, throws rather than returning
     * 0.
     */
    public int getBytesPerSample() {
        int ret = 0;
        switch (audioFormat) {
            case ENCODING_PCM_16BIT:
                ret = 2;
                break;
            case ENCODING_PCM_8BIT:
                ret = 1;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                ret = 4;
                break;
            case AudioFormat.ENCODING_INVALID:
            default:
                throw new RuntimeException("invalid audio format");
        }
        return ret;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setListener(AudioDataCallback listener) {
        this.listener = listener;
    }

    abstract void start();

    abstract void stop();

    /**
     * onState reports startup outcomes, either a subclass STATE_ code or 3. onData hands over size
     * valid bytes from buf. The producers shown reuse buf for the next delivery, so a receiver
     * that keeps the data must copy it first.
     */
    public interface AudioDataCallback {
        void onState(int state);
        void onData(byte[] buf, int size);
    }
}
