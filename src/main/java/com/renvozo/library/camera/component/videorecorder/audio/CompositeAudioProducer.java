/*
 * Switches one listener between a live microphone producer and a silence generator. Every setter
 * forwards to both children so either can start with the same settings, and start and stop go to
 * the child chosen by mode. activeMode remembers which child was actually started, so stop()
 * reaches that child even after mode has changed. setMode restarts immediately when running.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

/**
 * 同时提供静音与录音能力
 *
 */

public class CompositeAudioProducer extends AudioProducer {

    public static final int MODE_RECORD = 0;
    public static final int MODE_SILENCE = 1;
    private int mode = MODE_RECORD;
    private int activeMode = MODE_RECORD;
    private boolean running = false;

    private AudioRecordProducer recordProducer;
    private SilenceAudioProducer silenceProducer;

    public CompositeAudioProducer() {
        recordProducer = new AudioRecordProducer();
        silenceProducer = new SilenceAudioProducer();
    }

    /**
     * The listener goes only to the two children, and this object's own listener field stays
     * unset, since it delivers no data itself.
     */
    @Override
    public void setListener(AudioDataCallback listener) {
        recordProducer.setListener(listener);
        silenceProducer.setListener(listener);
    }

    @Override
    public void setAudioSource(int audioSource) {
        super.setAudioSource(audioSource);
        recordProducer.setAudioSource(audioSource);
        silenceProducer.setAudioSource(audioSource);
    }

    @Override
    public void setChannelCount(int channelCount) {
        super.setChannelCount(channelCount);
        recordProducer.setChannelCount(channelCount);
        silenceProducer.setChannelCount(channelCount);
    }

    @Override
    public void setSampleRate(int sampleRate) {
        super.setSampleRate(sampleRate);
        recordProducer.setSampleRate(sampleRate);
        silenceProducer.setSampleRate(sampleRate);
    }

    /**
     * 切换模式，立即生效
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (running) {
                stop();
                start();
            }
        }
    }

    /**
     * Record mode always calls the recorder's start, which restarts its thread if one exists.
     * Silence mode starts the generator only when nothing is running, so a second start in silence
     * mode is ignored.
     */
    @Override
    public void start() {
        if (mode == MODE_RECORD) {
            recordProducer.start();
        } else {
            if (!running) {
                silenceProducer.start();
            }
        }
        activeMode = mode;
        running = true;
    }

    /**
     * Routes by activeMode rather than mode. When setMode changes mode while running, the restart
     * therefore first stops the child that was really started.
     */
    @Override
    public void stop() {
        if (activeMode == MODE_RECORD) {
            recordProducer.stop();
        } else {
            if (running) {
                silenceProducer.stop();
            }
        }
        running = false;
    }

    @Override
    public void setAudioFormat(int audioFormat) {
        super.setAudioFormat(audioFormat);
        recordProducer.setAudioFormat(audioFormat);
        silenceProducer.setAudioFormat(audioFormat);
    }
}
