/*
 * Records one video at a time from calls arriving on several threads. initialize starts the
 * encoder thread. prepareAndStart configures both encoders, opens the MP4 muxer and starts a
 * separate drain thread; that thread moves encoded samples into the muxer and starts the muxer
 * only after every expected track has reported its format. While recording, the frame receiver
 * calls onVideoFrameAvailable and an audio source calls writeAudioData. finish then queues end of
 * stream, waits on this object's monitor until the drain thread clears draining, and closes the
 * files before reporting a result code. The volatile flags recording, stopping and draining, and
 * muxerLock over the muxers and track indices, are what these threads share.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hardware recording of one video at a time: an H.264 encoder fed through its input surface, an
 * AAC encoder fed with PCM through writeAudioData, and an MP4 muxer (plus an audio-only file when
 * asked). Preparing, starting, stopping and releasing run on the encoder's own thread.
 * <p>
 * Result codes given to the audio listener: 0 success, 1 codec failure, 2 stopped before the first
 * video frame, 6 storage full, 7 stopped at the maximum duration.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RecordEncoder {
    /**
     * Names the encoder thread, and with "-drain" appended, the drain thread too.
     */
    private static final String TAG = "MTEncoder";
    private static final String VIDEO_MIME = "video/avc";
    private static final String AUDIO_MIME = "audio/mp4a-latm";
    private static final int FRAME_RATE = 30;
    private static final int AUDIO_BITRATE = 64000;
    /**
     * Each dequeue waits at most 10 ms; finish waits ten times as long for the end-of-stream input
     * buffer.
     */
    private static final long TIMEOUT_US = 10000L;

    /** Stream numbers given to the record callbacks. */
    static final int STREAM_VIDEO = 0;
    static final int STREAM_AUDIO = 1;

    static final int RESULT_OK = 0;
    static final int RESULT_CODEC_ERROR = 1;
    static final int RESULT_NO_FIRST_FRAME = 2;
    static final int RESULT_STORAGE_FULL = 6;
    static final int RESULT_MAX_DURATION = 7;

    /**
     * Package-visible and rebuilt or reused by prepareAndStart; the drain thread reads the codec
     * fields directly.
     */
    MediaCodec videoCodec;
    MediaFormat videoFormat;
    MediaCodec audioCodec;
    MediaFormat audioFormat;

    private HandlerThread thread;
    private Handler handler;
    /**
     * Copy-on-write lets the frame thread iterate for progress while callbacks are added from
     * another thread.
     */
    private final List<RecordCallback> recordCallbacks = new CopyOnWriteArrayList<>();
    private VideoStateListener videoListener;
    private AudioListener audioListener;
    private AudioStateListener audioStateListener;

    private int videoWidth = 720;
    private int videoHeight = 1280;
    /**
     * 720 × 1280 × 6.5 = 5,990,400 bits per second by default.
     */
    private int videoBitrate = (int) (720 * 6.5 * 1280);
    private int iFrameInterval = 1;
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    private int audioChannelCount = 1;
    private int audioSampleRate = AudioProducer.DEFAULT_SAMPLE_RATE;
    private int bytesPerSample = 2;
    /**
     * Zero by default, so there is no duration limit unless one is set.
     */
    private long maxDurationMs;
    /**
     * Zero by default, so a stop does not wait for the first frame at all.
     */
    private long firstFrameTimeoutMs;
    private int progressMode;
    private boolean releaseOnStop;
    private String outputPath;
    private String audioOutputPath;
    private boolean audioToFile;

    private Surface inputSurface;
    private MediaMuxer muxer;
    private MediaMuxer audioMuxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private int audioFileTrack = -1;
    private boolean muxerStarted;
    /**
     * Guards muxer, audioMuxer, the track indices and muxerStarted between the drain thread and
     * the encoder thread.
     */
    private final Object muxerLock = new Object();
    private volatile boolean recording;
    private volatile boolean stopping;
    private volatile boolean firstFrameArrived;
    /**
     * Counts the PCM bytes queued since the start; every audio timestamp is derived from it.
     */
    private long audioBytesWritten;
    private long lastVideoUs;
    /**
     * True from just before the drain thread starts until it exits; finish waits on it and
     * releaseCodecs refuses to run while it is set.
     */
    private volatile boolean draining;

    /**
     * Starts the encoder thread and loads the codecs ahead of the first recording.
     */
    public void initialize() {
        // Returns early on a second call, so prepareAndStartAsync can call initialize every time.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        // prepareAndStart builds fresh formats, so these carry only the sizes known when the
        // thread starts.
        videoFormat = MediaFormat.createVideoFormat(VIDEO_MIME, videoWidth, videoHeight);
        audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, audioSampleRate, audioChannelCount);
        handler.post(new CodecPreloadRunnable(this));
    }

    /**
     * How long a PCM buffer of the given size plays, in microseconds.
     */
    public static long bytesToDurationUs(int bytes, int bytesPerSample, int sampleRate, int channelCount) {
        // Example: 88,200 bytes of 16-bit mono PCM at 44,100 Hz gives 88,200 × 1,000,000 / (2 ×
        // 44,100 × 1) = 1,000,000 µs. The 1000000L literal keeps the product in long arithmetic.
        return bytes * 1000000L / ((long) bytesPerSample * sampleRate * channelCount);
    }

    public void addRecordCallback(RecordCallback callback) {
        // Null and duplicate callbacks are ignored, so each callback is told once per event.
        if (callback != null && !recordCallbacks.contains(callback)) {
            recordCallbacks.add(callback);
        }
    }

    public void setVideoListener(VideoStateListener listener) {
        videoListener = listener;
    }

    public void setAudioListener(AudioListener listener) {
        audioListener = listener;
    }

    /**
     * Overloads the AudioListener setter, so a bare null argument is ambiguous and needs a cast to
     * compile.
     */
    public void setAudioListener(AudioStateListener listener) {
        audioStateListener = listener;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    /**
     * Read only when prepareAndStart builds the video format, so a change affects the next
     * recording.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public Size getVideoSize() {
        return new Size(videoWidth, videoHeight);
    }

    public int getVideoFrameRate() {
        return FRAME_RATE;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoIFrameInterval(int interval) {
        iFrameInterval = interval;
    }

    public void setAudioChannelCount(int channelCount) {
        audioChannelCount = channelCount;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    /**
     * Also changes how audio byte counts turn into timestamps.
     */
    public void setBytesPerSample(int bytes) {
        bytesPerSample = bytes;
    }

    /**
     * How long a stop waits for the first video frame before it gives up with code 2.
     */
    public void setFirstFrameTimeout(long timeoutMs) {
        firstFrameTimeoutMs = timeoutMs;
    }

    /**
     * 1 reports progress to the record callbacks with every frame; 0 reports none.
     */
    public void setProgressMode(int mode) {
        progressMode = mode;
    }

    public void setReleaseOnStop(boolean release) {
        releaseOnStop = release;
    }

    /**
     * The recording stops by itself with code 7 once the video reaches this length; 0 or less means
     * no limit.
     */
    public void setMaxDuration(long durationMs) {
        maxDurationMs = durationMs;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setAudioOutputPath(String path) {
        audioOutputPath = path;
    }

    public void setAudioToFile(boolean toFile) {
        audioToFile = toFile;
    }

    /**
     * The video encoder's input surface of the recording being prepared.
     */
    public Surface createInputSurface() {
        // Creates nothing: it returns the surface made in prepareAndStart. That is null before
        // that step has run on the encoder thread and again after stopCodecs.
        return inputSurface;
    }

    public void prepareAndStartAsync() {
        // Makes sure the handler exists before posting.
        initialize();
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepareAndStart();
            }
        });
    }

    public void stopAsync() {
        if (handler == null) {
            return;
        }
        // Set before posting, so writeAudioData stops queueing at once and a max-duration check
        // cannot post a second finish.
        stopping = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        });
    }

    /**
     * Frees the codecs on the encoder thread; the next recording makes new ones.
     */
    public void releaseAsync() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // releaseCodecs does nothing while recording or draining, so a release queued
                // during a recording frees nothing.
                releaseCodecs();
            }
        });
    }

    /**
     * Frees the codecs and ends the encoder thread.
     */
    public void release() {
        if (handler == null) {
            return;
        }
        // The thread is captured because the fields are cleared right after posting. The queued
        // task still runs on the old looper and quits it last.
        final HandlerThread quitThread = thread;
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseCodecs();
                quitThread.quit();
            }
        });
        // After this, stopAsync and releaseAsync do nothing until initialize builds a new thread.
        handler = null;
        thread = null;
    }

    /**
     * Told by the frame receiver for each frame it encodes: the frame's time in the video (-1 for
     * a dropped frame) and before effects, in microseconds.
     */
    public void onVideoFrameAvailable(long videoUs, long preEffectUs) {
        // Frames before recording is set, or after finish clears it, are ignored.
        if (!recording) {
            return;
        }
        if (videoUs >= 0) {
            // A dropped frame (-1) keeps the previous time, so listeners and progress see the last
            // recorded time again.
            lastVideoUs = videoUs;
            if (!firstFrameArrived) {
                firstFrameArrived = true;
                if (audioListener != null) {
                    audioListener.onPrepared();
                }
            }
        }
        if (audioListener != null) {
            audioListener.onVideoFrameAvailable(lastVideoUs, preEffectUs);
        }
        if (progressMode == 1) {
            for (RecordCallback callback : recordCallbacks) {
                callback.onRecordProgress(lastVideoUs, audioBytesWritten);
            }
        }
        // Example: with maxDurationMs 15000, a frame at 15,000,000 µs gives 15000 >= 15000 and
        // posts finish with code 7. The stopping check lets only one such finish be posted.
        if (maxDurationMs > 0 && lastVideoUs / 1000 >= maxDurationMs && !stopping) {
            stopping = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(RESULT_MAX_DURATION);
                }
            });
        }
    }

    /**
     * Queues PCM into the audio encoder, stamped by the amount of audio written so far.
     */
    public void writeAudioData(byte[] data, int offset, int length) {
        // A local copy keeps this call on one codec even if the field changes on another thread.
        MediaCodec codec = audioCodec;
        if (!recording || stopping || !audioEnabled || codec == null) {
            return;
        }
        try {
            while (length > 0) {
                // If no input buffer frees within 10 ms, the rest of this chunk is dropped without
                // advancing the byte count, so later audio follows on with no gap.
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index < 0) {
                    return;
                }
                ByteBuffer buffer = codec.getInputBuffer(index);
                buffer.clear();
                // A chunk larger than one input buffer is split, and each piece is stamped from
                // the bytes written before it.
                int count = Math.min(length, buffer.remaining());
                buffer.put(data, offset, count);
                // Example: after 4,410 bytes of 16-bit mono at 44,100 Hz, the next buffer is
                // stamped 50,000 µs.
                long ptsUs = bytesToDurationUs((int) audioBytesWritten, bytesPerSample, audioSampleRate, audioChannelCount);
                codec.queueInputBuffer(index, 0, count, ptsUs, 0);
                audioBytesWritten += count;
                offset += count;
                length -= count;
            }
        } catch (IllegalStateException e) {
            CameraLog.logError(TAG, e);
        }
    }

    private void prepareAndStart() {
        // A start while already recording is ignored.
        if (recording) {
            return;
        }
        // Per-recording state is reset here so nothing carries over from the previous recording.
        stopping = false;
        firstFrameArrived = false;
        audioBytesWritten = 0;
        lastVideoUs = 0;
        videoTrack = -1;
        audioTrack = -1;
        audioFileTrack = -1;
        muxerStarted = false;
        try {
            videoFormat = MediaFormat.createVideoFormat(VIDEO_MIME, videoWidth, videoHeight);
            // Surface color format makes the encoder take frames from its input surface rather
            // than from byte buffers.
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            // The codec is kept across recordings unless released; stopCodecs left it
            // unconfigured, so it is configured again each time.
            if (videoCodec == null) {
                videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
            }
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec allows this only after configure and before start.
            inputSurface = videoCodec.createInputSurface();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (audioToFile && audioOutputPath != null) {
                audioMuxer = new MediaMuxer(audioOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (IOException | RuntimeException e) {
            CameraLog.logError(TAG, e);
            // recording and draining are still false here, so releaseCodecs really frees the
            // codecs.
            releaseCodecs();
            if (audioListener != null) {
                // A full disk is told apart from other failures only by the exception message (see
                // isStorageFull).
                audioListener.onStart(isStorageFull(e) ? RESULT_STORAGE_FULL : RESULT_CODEC_ERROR);
            }
            return;
        }
        if (audioEnabled) {
            // An audio setup failure turns audioEnabled off, and the recording goes on with video
            // only.
            prepareAudio();
        }
        notifyPrepare(STREAM_VIDEO);
        if (audioCodec != null && audioEnabled) {
            notifyPrepare(STREAM_AUDIO);
        }
        videoCodec.start();
        if (audioCodec != null && audioEnabled) {
            audioCodec.start();
        }
        // Set before the frame source is told to start, so its first frames are not discarded by
        // onVideoFrameAvailable.
        recording = true;
        // Set here rather than inside the drain thread, so a finish queued right after this cannot
        // see false before the loop has begun.
        draining = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                drainLoop();
            }
        }, TAG + "-drain").start();
        if (videoEnabled && videoListener != null) {
            videoListener.onVideoShouldStart();
        }
        // The start is reported only for the video stream.
        for (RecordCallback callback : recordCallbacks) {
            callback.onRecordStart(STREAM_VIDEO);
        }
        if (audioListener != null) {
            audioListener.onStart(RESULT_OK);
        }
    }

    private void prepareAudio() {
        try {
            audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, audioSampleRate, audioChannelCount);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BITRATE);
            if (audioCodec == null) {
                audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME);
            }
            audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (audioStateListener != null) {
                audioStateListener.onAudioReady();
            }
        } catch (IOException | RuntimeException e) {
            CameraLog.logError(TAG, e);
            if (audioCodec != null) {
                audioCodec.release();
                audioCodec = null;
            }
            // Stays off for later recordings until setAudioEnabled(true) is called.
            audioEnabled = false;
            if (audioStateListener != null) {
                audioStateListener.onAudioDenied();
            }
        }
    }

    private void stop() {
        // Covers a stop after a failed prepare or a second stop; both report code 2.
        if (!recording) {
            if (audioListener != null) {
                audioListener.onStop(RESULT_NO_FIRST_FRAME);
            }
            return;
        }
        long waitedMs = 0;
        // Polls in 10 ms steps on the encoder thread, blocking its other tasks; a 500 ms timeout
        // allows up to 50 sleeps.
        while (!firstFrameArrived && waitedMs < firstFrameTimeoutMs) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
            waitedMs += 10;
        }
        finish(firstFrameArrived ? RESULT_OK : RESULT_NO_FIRST_FRAME);
    }

    /**
     * Ends the streams, waits for the drain loop to write the last samples and closes the files.
     */
    private void finish(int result) {
        // Both the stop path and the max-duration path can queue finish; whichever runs second
        // finds recording false and returns.
        if (!recording) {
            return;
        }
        // The frame source is told first, so no frames reach the surface after its end of stream.
        if (videoListener != null) {
            videoListener.onVideoShouldStop();
        }
        try {
            videoCodec.signalEndOfInputStream();
            MediaCodec codec = audioCodec;
            if (codec != null && audioEnabled) {
                // The empty end-of-stream buffer waits up to 100 ms. If none frees, the audio
                // stream never ends and only the two-second wait below bounds the finish.
                int index = codec.dequeueInputBuffer(TIMEOUT_US * 10);
                if (index >= 0) {
                    // Stamped right after the last audio written, so the stream ends where its
                    // data ends.
                    long ptsUs = bytesToDurationUs((int) audioBytesWritten, bytesPerSample, audioSampleRate, audioChannelCount);
                    codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }
        } catch (IllegalStateException e) {
            CameraLog.logError(TAG, e);
        }
        // drainLoop clears draining and calls notifyAll on this same monitor. Rechecking the flag
        // in the loop covers a notify that lands before the wait.
        synchronized (this) {
            // After about 2 s the files are closed even if the drain thread is still running; it
            // sees muxerStarted false under muxerLock and writes nothing more.
            long deadline = System.currentTimeMillis() + 2000;
            while (draining && System.currentTimeMillis() < deadline) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        recording = false;
        int code = result;
        try {
            synchronized (muxerLock) {
                // The muxer starts only once every expected track has its format. If it never
                // started, no sample was written, so a success becomes code 2.
                if (muxerStarted) {
                    muxer.stop();
                    // audioFileTrack is set only where addTrack also started audioMuxer.
                    if (audioMuxer != null && audioFileTrack >= 0) {
                        audioMuxer.stop();
                    }
                } else if (code == RESULT_OK) {
                    code = RESULT_NO_FIRST_FRAME;
                }
            }
        } catch (IllegalStateException e) {
            CameraLog.logError(TAG, e);
            // A failure to close the file replaces any result with code 1, even code 7.
            code = RESULT_CODEC_ERROR;
        }
        releaseMuxers();
        // Also releases this recording's input surface.
        stopCodecs();
        // Otherwise the codecs are kept, and the next prepareAndStart configures them again.
        if (releaseOnStop) {
            releaseCodecs();
        }
        stopping = false;
        for (RecordCallback callback : recordCallbacks) {
            callback.onRecordStop(STREAM_VIDEO);
        }
        if (audioListener != null) {
            audioListener.onStop(code);
        }
    }

    private void drainLoop() {
        boolean videoDone = false;
        // With no audio encoder running, audio counts as done from the start, so the loop waits
        // only for video.
        boolean audioDone = audioCodec == null || !audioEnabled;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            // Alternates the streams, each dequeue waiting up to 10 ms, so neither stream starves
            // the other.
            while (!videoDone || !audioDone) {
                if (!videoDone) {
                    videoDone = drain(videoCodec, info, true);
                }
                if (!audioDone) {
                    audioDone = drain(audioCodec, info, false);
                }
            }
        } catch (IllegalStateException e) {
            // Ends the loop, for example when finish stopped the codecs after its wait ran out;
            // the listener gets code 1.
            CameraLog.logError(TAG, e);
            if (audioListener != null) {
                audioListener.onError(RESULT_CODEC_ERROR);
            }
        }
        synchronized (this) {
            draining = false;
            notifyAll();
        }
    }

    /**
     * Writes the encoder's waiting output to the muxer; true once the end of its stream came out.
     */
    private boolean drain(MediaCodec codec, MediaCodec.BufferInfo info, boolean video) {
        int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        // Arrives before a stream's first encoded sample and carries its codec data; it becomes a
        // muxer track.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            addTrack(codec.getOutputFormat(), video);
            return false;
        }
        if (index < 0) {
            return false;
        }
        ByteBuffer data = codec.getOutputBuffer(index);
        // Codec-config buffers are skipped because the track format from addTrack already holds
        // that data.
        boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
        if (data != null && info.size > 0 && !config) {
            // Limits the buffer to this sample's bytes, since the muxer writes from position to
            // limit.
            data.position(info.offset);
            data.limit(info.offset + info.size);
            synchronized (muxerLock) {
                // Samples that arrive before the muxer starts are dropped, e.g. video encoded
                // before the audio format came.
                if (muxerStarted) {
                    muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
                    if (!video && audioFileTrack >= 0) {
                        // The first write may move the position, so it is reset for the audio-only
                        // file.
                        data.position(info.offset);
                        audioMuxer.writeSampleData(audioFileTrack, data, info);
                    }
                }
            }
        }
        // Every dequeued buffer goes back to the codec, written or not; the end-of-stream flag on
        // it ends this stream's draining.
        codec.releaseOutputBuffer(index, false);
        return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    private void notifyPrepare(int stream) {
        for (RecordCallback callback : recordCallbacks) {
            callback.onRecordPrepare(stream);
        }
    }

    /**
     * Runs on the drain thread.
     */
    private void addTrack(MediaFormat format, boolean video) {
        synchronized (muxerLock) {
            if (video) {
                videoTrack = muxer.addTrack(format);
            } else {
                audioTrack = muxer.addTrack(format);
                if (audioMuxer != null) {
                    audioFileTrack = audioMuxer.addTrack(format);
                    // The audio-only file has one track, so it can start at once.
                    audioMuxer.start();
                }
            }
            // With audio on, whichever format comes first only adds its track; the muxer starts
            // when the second arrives.
            boolean audioExpected = audioCodec != null && audioEnabled;
            if (videoTrack >= 0 && (!audioExpected || audioTrack >= 0)) {
                muxer.start();
                muxerStarted = true;
            }
        }
    }

    private static boolean isStorageFull(Exception e) {
        String message = e.getMessage();
        // Relies on the exception message carrying the errno name ENOSPC.
        return message != null && message.contains("ENOSPC");
    }

    private void stopCodecs() {
        try {
            if (videoCodec != null) {
                // stop returns the codec to the unconfigured state, ready for the next configure.
                videoCodec.stop();
            }
            if (audioCodec != null) {
                audioCodec.stop();
            }
        } catch (IllegalStateException e) {
            CameraLog.logError(TAG, e);
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private void releaseMuxers() {
        synchronized (muxerLock) {
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
            if (audioMuxer != null) {
                audioMuxer.release();
                audioMuxer = null;
            }
            // Cleared so a late drain write finds the muxer closed.
            muxerStarted = false;
        }
    }

    private void releaseCodecs() {
        // Keeps the codecs from being freed under a running recording or the drain thread.
        if (recording || draining) {
            return;
        }
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (audioCodec != null) {
            audioCodec.release();
            audioCodec = null;
        }
    }

    /**
     * Steps of a recording, by stream (0 video, 1 audio).
     */
    public interface RecordCallback {
        void onRecordPrepare(int stream);

        void onRecordStart(int stream);

        void onRecordStop(int stream);

        void onRecordCancel();

        /**
         * totalTime is the last video time in µs; totalSize is the count of PCM bytes written.
         */
        void onRecordProgress(long totalTime, long totalSize);
    }

    /**
     * Results of a recording, with the result codes above, and the time of each frame.
     */
    public interface AudioListener {
        void onStart(int result);

        void onStop(int result);

        /**
         * Called only from the drain loop, with code 1.
         */
        void onError(int result);

        /**
         * The second argument receives the frame's pre-effect time in µs.
         */
        void onVideoFrameAvailable(long videoPtsUs, long audioPtsUs);

        /**
         * Called once per recording, at the first frame with a real time.
         */
        void onPrepared();
    }

    /**
     * Whether the audio track could be set up.
     */
    public interface AudioStateListener {
        /**
         * Called after the audio encoder is configured on each prepare.
         */
        void onAudioReady();

        /**
         * Called when the audio encoder could not be created or configured.
         */
        void onAudioDenied();
    }

    /**
     * When the frame source should start and stop handing frames to the input surface.
     */
    public interface VideoStateListener {
        /**
         * Called after the codecs start, only when video is enabled.
         */
        void onVideoShouldStart();

        /**
         * Called at the start of finish, before end of stream is signalled, whether or not video
         * is enabled.
         */
        void onVideoShouldStop();
    }
}
