/*
 * Captures microphone PCM with AudioRecord on a dedicated thread and hands each read to the
 * listener. start() joins any previous capture thread, then spawns one that runs recordLoop
 * through RecordLoopRunnable. recordLoop builds and starts the AudioRecord, reports failures
 * through onState and probes for real data on the listed device models. It then reads in a loop
 * until it sees the volatile stopRequested flag that stop() sets. The AudioRecord and buffer are
 * used only on the capture thread and are released when the loop exits. isRecordingSupported is a
 * separate one-shot probe that uses the default settings.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 提供录音能力
 *
 */

public class AudioRecordProducer extends AudioProducer {
    private static final String TAG = "MTAudioRecordWrapper";

    public static final int STATE_INIT_FAILED = 0;
    public static final int STATE_NOT_RECORDING = 1;
    public static final int STATE_NO_DATA = 2;
    private static final int MAX_ZERO_CHECKS = 10;

    private AudioRecord audioRecord;
    private int bufferSize;
    /**
     * Kept in step with channelCount by setChannelCount; it starts as mono to match the default of
     * one channel.
     */
    private int channelConfig = AudioProducer.CHANNEL_CONFIG_MONO;
    /**
     * It is volatile because stop() writes it from the caller's thread while recordLoop polls it
     * on the capture thread.
     */
    private volatile boolean stopRequested = false;
    /**
     * Created once and reused for every thread start, so each new thread runs recordLoop on this
     * same instance.
     */
    private Runnable loopRunnable = new RecordLoopRunnable(this);
    private Thread thread;

    /**
     * Opens a throwaway AudioRecord at 44100 Hz, mono, 16-bit and starts it. For the first model
     * group, one read with a positive count means supported. For the second group, up to
     * MAX_ZERO_CHECKS reads are tried and any read that is not all zero means supported. Every
     * other model counts as supported once recording starts. It returns false when construction
     * throws, the record is not initialized, or recording does not start.
     */
    public final static boolean isRecordingSupported() {
        boolean ok = false;

        final int buffer_size = AudioRecord.getMinBufferSize(DEFAULT_SAMPLE_RATE,
            CHANNEL_CONFIG_MONO, ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(AUDIO_SOURCE_MIC, DEFAULT_SAMPLE_RATE,
                CHANNEL_CONFIG_MONO, ENCODING_PCM_16BIT, buffer_size);
        } catch (IllegalArgumentException e) {
            audioRecord = null;
        }
        if (audioRecord != null) {
            //判断状态
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                //尝试开始录音
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    //尝试录音
                    final byte[] buf = new byte[buffer_size];
                    switch (Build.MODEL) {
                        case "A0001":
                        case "HUAWEI TAG-TL00":
                            //直接读一次就好了，有数据就认为支持的
                            final int read = audioRecord.read(buf, 0, buffer_size);
                            ok = (read > 0);
                            break;
                        case "Meitu M4":
                        case "Meitu M4s":
                            //多次读取，如果都是0就认为不支持，只要返回过非0说明支持
                            for (int i = 0; i < MAX_ZERO_CHECKS; i++) {
                                final int readAudioCount = audioRecord.read(buf, 0, buffer_size);
                                if (!isAllZero(buf, readAudioCount)) {
                                    ok = true;
                                    break;
                                }
                                if (CameraLog.isEnabled()) {
                                    CameraLog.info(TAG, "audio data is all zero:" + i);
                                }
                            }
                            break;
                        default:
                            ok = true;
                    }
                }
                audioRecord.release();
            }
        }

        return ok;
    }

    /**
     * Runs on the capture thread after startRecording, and the first read is discarded on every
     * model. The first model group needs one more read with a positive count. The second group
     * tries up to MAX_ZERO_CHECKS reads until one is not all zero. On success the listener gets
     * state 3 and, for those two groups, the accepted bytes; on failure it gets STATE_NO_DATA.
     * Every other model discards one more read, reports state 3 and always succeeds.
     */
    private boolean readInitialData() {
        boolean initialDataOk = false;
        audioRecord.read(buffer, 0, bufferSize);
        switch (Build.MODEL) {
            case "A0001":
            case "HUAWEI TAG-TL00":
                //直接读一次就好了，有数据就认为支持的
                final int read = audioRecord.read(buffer, 0, bufferSize);
                if (read > 0) {
                    initialDataOk = true;
                    // 3: 有音频数据
                    listener.onState(3);
                    listener.onData(buffer, read);
                } else {
                    initialDataOk = false;
                    listener.onState(STATE_NO_DATA);
                }
                break;
            case "ONE A2001":
            case "Meitu M4":
            case "Meitu M4s":
            case "Le X620":
                //多读取几次数据，如果有数据就认为支持
                for (int i = 0; i < MAX_ZERO_CHECKS; i++) {
                    final int readAudioCount = audioRecord.read(buffer, 0, bufferSize);
                    // A negative error count makes isAllZero's loop run zero times and return
                    // true, so a failed read counts as silence and the next attempt follows.
                    if (!isAllZero(buffer, readAudioCount)) {
                        initialDataOk = true;
                        listener.onState(3);
                        listener.onData(buffer, readAudioCount);
                        break;
                    }
                    if (CameraLog.isEnabled()) {
                        CameraLog.info(TAG, "audio data is all zero:" + i);
                    }
                }
                if (!initialDataOk) {
                    listener.onState(STATE_NO_DATA);
                }
                break;
            default:
                audioRecord.read(buffer, 0, bufferSize);
                listener.onState(3);
                initialDataOk = true;
        }
        return initialDataOk;
    }

    /**
     * Body of the capture thread. The buffer size is the platform minimum for the current rate,
     * channel config and encoding. If those parameters are unsupported, getMinBufferSize returns a
     * negative error code and the constructor then throws, which the catch below turns into
     * STATE_INIT_FAILED. Any AudioRecord left from an earlier run is released before a new one is
     * built.
     */
    final void recordLoop() {
        //创建recorder, 获取合适的buffer大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "min_buffer_size is " + Integer.toString(bufferSize));
        }

        if (audioRecord != null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "previous audioRecord not released");
            }
            //不应该出现，除非逻辑出错
            audioRecord.release();
            audioRecord = null;
        }

        try {
            //有可能抛出异常
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        } catch (IllegalArgumentException e) {
            audioRecord = null;
        }

        // A thrown constructor and an object whose setup failed both end here. The listener must
        // be set before start(), because this path calls it directly.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "ERROR_INIT_FAILED");
            }
            listener.onState(STATE_INIT_FAILED);
            return;
        }
        audioRecord.startRecording();
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "ERROR_NOT_RECORDING");
            }
            listener.onState(STATE_NOT_RECORDING);
            audioRecord.release();
            audioRecord = null;
            return;
        }

        //准备录制buffer
        buffer = new byte[bufferSize];
        final int channel = getChannelCount();
        final int bytesPerSample = getBytesPerSample();
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "start looping");
        }
        // The read loop runs only if the startup probe accepted the device. When the probe fails,
        // STATE_NO_DATA has already been sent and control goes straight to stop and release.
        if (readInitialData()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "ERROR_NONE");
            }
            for (; ; ) {
                // Each read blocks until up to bufferSize bytes arrive. Negative error codes are
                // only logged, and the loop keeps reading until stopRequested rather than exiting
                // on an error.
                int readAudioCount = audioRecord.read(buffer, 0, bufferSize);
                switch (readAudioCount) {
                    case AudioRecord.ERROR_INVALID_OPERATION:
                    case AudioRecord.ERROR_BAD_VALUE:
                    case AudioRecord.ERROR:
                    case AudioRecord.ERROR_DEAD_OBJECT:
                        if (CameraLog.isEnabled()) {
                            CameraLog.info(TAG, "audio record error");
                        }
                        break;
                    default:
                        // A read count of 0 also lands here and is passed on as an empty delivery.
                        listener.onData(buffer, readAudioCount);
                        //让AudioRecord有空缓冲
                        try {
                            final Thread thread = Thread.currentThread();
                            // Thread.sleep is static, so this sleeps the capture thread itself for
                            // about 1 ms.
                            thread.sleep(1);
                        } catch (final InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                //是否退出录制
                if (stopRequested) {
                    break;
                }
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "ERROR_INVALID_DATA");
            }
        }
        //准备退出录制
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "quit");
        }
        // Catching the IllegalStateException lets release below still run, so the native recorder
        // is freed on this exit path.
        try {
            //有可能抛出异常
            audioRecord.stop();
        } catch (IllegalStateException e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "stop AudioRecord throw exception");
            }
            e.printStackTrace();
        }
        audioRecord.release();
        audioRecord = null;
    }


    /**
     * Keeps channelConfig matching channelCount so recordLoop opens the AudioRecord with the right
     * layout: 1 maps to mono and 2 to stereo. Any other count throws after the base field has
     * already been updated.
     */
    @Override
    public void setChannelCount(int channelCount) {
        super.setChannelCount(channelCount);
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new RuntimeException("audio channel:" + Integer.toString(channelCount));
        }
    }

    /**
     * Restarting is synchronous. A live capture thread is told to stop and joined with no timeout,
     * so this call can block for one read plus release before a new thread starts with the flag
     * cleared.
     */
    @Override
    public void start() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "start");
        }
        if (thread != null) {
            stopRequested = true;
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }
        stopRequested = false;
        thread = new Thread(loopRunnable, "thread-audio-pooling");
        thread.start();
    }

    @Override
    public void stop() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "stop");
        }
        stopRequested = true;
    }


    /**
     * 检查字节数组是否都是0
     *
     * @param buffer 待检查的字节数组
     * @param count  缓冲有效个数
     * @return 是否全是0
     */
    private static boolean isAllZero(byte[] buffer, int count) {
        boolean ret = true;
        for (int i = 0; i < count; i++) {
            if (buffer[i] != 0) {
                ret = false;
                break;
            }
        }
        return ret;
    }
}
