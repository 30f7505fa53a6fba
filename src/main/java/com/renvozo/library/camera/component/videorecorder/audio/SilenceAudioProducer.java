/*
 * Feeds the listener all-zero PCM buffers at the pace real capture would, so the encoder receives
 * audio frames without a microphone. start() sizes the buffer to the platform minimum for the
 * current rate and encoding, works out how long one buffer lasts, and runs produceSilence on a new
 * thread. produceSilence emits one buffer per elapsed interval, measured from its first pass,
 * until stop() sets the flag.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.media.AudioRecord;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 生成一样数量帧的数据给编码器
 *
 */
public class SilenceAudioProducer extends AudioProducer {

    private static final String TAG = "MTEmptyAudioProducer";
    Thread thread;
    private boolean stopRequested;
    private Runnable loopRunnable = new SilenceLoopRunnable(this);
    private long lastStartMillis = -1;
    private long elapsedOffsetUs = 0;
    private long frameIntervalUs;

    public SilenceAudioProducer() {
        final int suggestedSize = AudioRecord.getMinBufferSize(
            sampleRate, CHANNEL_CONFIG_MONO, audioFormat);

        buffer = new byte[suggestedSize];
        frameIntervalUs = RecordEncoder.bytesToDurationUs(buffer.length, 2,
            sampleRate, channelCount);
    }

    /**
     * The first pass only records the wall-clock start. Later passes take the microseconds since
     * then, minus what has already been emitted, and send one buffer for each whole interval in
     * that backlog, so a late wake-up catches up with several sends. The loop then sleeps for the
     * rest of the current interval. Example: with a 20000 µs interval and 45000 µs pending, two
     * buffers go out, 5000 µs remain, and it sleeps 15 ms.
     */
    final void produceSilence() {
        while (!stopRequested) {
            long nowUs = 0L;
            if (lastStartMillis < 0) {
                lastStartMillis = System.currentTimeMillis();
                elapsedOffsetUs = 0;

            } else {
                nowUs = (System.currentTimeMillis() - lastStartMillis) * 1000;
            }

            nowUs -= elapsedOffsetUs;
            while (nowUs >= frameIntervalUs) {
                if (listener != null) {
                    listener.onData(buffer, buffer.length);
                }
                nowUs -= frameIntervalUs;
                elapsedOffsetUs += frameIntervalUs;
            }
            try {
                Thread.sleep((frameIntervalUs - nowUs) / 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Resetting these makes the next start measure from a fresh origin instead of counting the
        // stopped time as backlog.
        elapsedOffsetUs = 0;
        lastStartMillis = -1;
    }

    @Override
    public void start() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "start");
        }
        // An old thread is asked to stop and waited on for at most 2100 ms; the reference is
        // dropped even if that thread has not finished.
        if (thread != null) {
            stopRequested = true;
            try {
                thread.join(2100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }
        buffer = new byte[AudioRecord.getMinBufferSize(sampleRate, CHANNEL_CONFIG_MONO, audioFormat)];
        frameIntervalUs = RecordEncoder.bytesToDurationUs(buffer.length, 2,
            sampleRate, channelCount);
        stopRequested = false;
        thread = new Thread(loopRunnable, "thread-audio-pooling");
        thread.start();
        // The state is sent right after the thread starts, with no readiness check, since silence
        // needs no device.
        if (listener != null) {
            // 3: 有音频数据
            listener.onState(3);
        }
    }

    @Override
    public void stop() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "stop");
        }
        stopRequested = true;
    }
}
