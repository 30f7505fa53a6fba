/*
 * Records video with a software MediaRecorder. Camera frame bytes come in through onFrameData and
 * PCM audio through writeFrame, each stamped relative to the first sample of its own stream. state
 * moves IDLE → RECORDING_PREPARE in startRecording, → RECORDING when the recorder calls onBegan, →
 * RECORDING_FINISHING in stopRecording, and back to IDLE through onEnded or onCanceled.
 * writingData, guarded by lock, gates all writes. Listener callbacks are posted as task objects
 * through postToHandler. A stop requested before RECORDING is deferred until the first video frame
 * is accepted.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.camera.node.listener.RecordNode;
import com.renvozo.library.camera.node.listener.ReleaseNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.threads.TaskExecutor;
import com.renvozo.media.mediarecord.softrecord.MediaRecorder;

/**
 * 软编视频录制组件
 */
public class SoftwareVideoRecorder extends VideoRecorderBase implements AudioRecorder.AudioDataListener,
        MediaRecorder.RecordListener, OrientationNode, RecordNode, ReleaseNode {
    private static final String TAG = "MTVideoRecorderSoftware";
    /**
     * Marks a stream that has not delivered its first sample yet. startRecording resets both start
     * times to it.
     */
    private static final long INVALID_TIME = -1L;
    /**
     * Stream type tag passed to setWriteData to tell video data from audio data.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int MONO_CHANNEL_COUNT = 1;

    private MTCamera camera;
    private MTCamera.CameraSettings cameraInfo;
    private MTCameraLayout cameraLayout;
    private int rotation;
    private VideoRecorderBase.RecordParams params;
    private boolean audioEnabled;
    private boolean writingData;
    MediaRecorder mediaRecorder = new MediaRecorder();
    private int orientation = 1;
    /**
     * Guards writingData, the start times and recordedTime, which are shared by the audio and
     * video callbacks and by start and stop.
     */
    private final Object lock = new Object();
    private long recordedTime;
    private long maxRecordTime;
    private int state = STATE_IDLE;
    /**
     * Holds the focus mode read in startContinuousVideo; resetVideoFile applies it again.
     */
    private String videoFileName;
    private int videoWidth;
    private int videoHeight;
    /**
     * Set when stopRecording arrives during RECORDING_PREPARE. It is acted on in stopIfPending
     * after the first accepted video frame.
     */
    private boolean stopPending;
    RecordResult outputFile;
    /**
     * Becomes true when setWriteData first returns 1 for a video frame. It is cleared on finish
     * and on error.
     */
    private boolean recordStarted;

    private long videoStartTime;
    private long audioStartTime;

    @Override
    public void onCreateWithState(CameraContainer cameraContext, Bundle savedInstanceState) {
    }

    @Override
    public void onStartWithState(@NonNull CameraContainer cameraContext, @Nullable Bundle savedInstanceState) {
        // Fails fast without an audio recorder, because startRecording and configureOutput call it
        // unconditionally.
        if (recordCallback == null) {
            throw new RuntimeException("You must add MTAudioRecorder component to camera.");
        }
        recordCallback.setAudioDataListener(this);
        mediaRecorder.init();
        mediaRecorder.setListener(this);
    }

    @Override
    public void onResumeWithState(CameraContainer cameraContext, Bundle state) {

    }

    @Override
    public void onResume(@NonNull CameraContainer cameraContext) {
        // Stops audio capture each time the host resumes.
        recordCallback.stopRecord();
    }

    public void onDestroy(@NonNull CameraContainer cameraContext) {
        mediaRecorder.release();
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onLayoutAttached(MTCameraLayout cameraLayout) {
        super.onLayoutAttached(cameraLayout);
        this.cameraLayout = cameraLayout;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout, Rect previewRect, Rect currentValidRect) {
    }

    public void onPreviewStart() {

    }

    public void onPreviewStop() {

    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING_PREPARE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_RECORDING_FINISHING = 3;


    VideoRecorderBase.RecordListener listener;
    VideoRecorderBase.SimpleRecordListener extraListener;

    /**
     * Both listeners come from the builder, and either may be null; every notification checks for
     * that.
     */
    SoftwareVideoRecorder(VideoRecorderBase.RecorderBuilder builder) {
        this.listener = builder.listener;
        this.extraListener = builder.callback;
    }

    /**
     * Restores the focus mode saved by startContinuousVideo, and only while the camera is open and
     * a value was saved.
     */
    @MainThread
    final void resetVideoFile() {
        MTCamera camera = this.camera;
        if (camera.isOpened()) {
            String videoFileName = this.videoFileName;
            if (videoFileName != null) {
                camera.setFocusMode(videoFileName);
            }
        }
    }

    /**
     * Starts audio capture as a side effect and reports 16-bit PCM as the encoding handed to the
     * recorder.
     */
    private int startAudio(AudioRecorder recorder) {
        recorder.startRecord();
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    private int getSampleRate(AudioRecorder recorder) {
        return recorder.getSampleRate();
    }

    /**
     * Any channel configuration other than stereo counts as one channel.
     */
    private int resolveChannels(AudioRecorder recorder) {
        return recorder.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    private void startWriting() {
        synchronized (lock) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "Start write data.");
            }
            writingData = true;
        }
    }

    private void stopWriting() {
        synchronized (lock) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "Stop write data.");
            }
            writingData = false;
        }
    }

    /**
     * Saves the current focus mode into videoFileName before switching to "continuous-video", so
     * resetVideoFile can undo the switch.
     */
    @MainThread
    final void startContinuousVideo() {
        final MTCamera camera = this.camera;
        final MTCamera.CameraSettings cameraInfo = this.cameraInfo;
        if (camera.isOpened() && cameraInfo != null) {
            String videoSavePath = cameraInfo.getFocusMode();
            videoFileName = videoSavePath;
            camera.setFocusMode("continuous-video");
        }
    }

    @Override
    public boolean isRecording() {
        return isRecordingActive();
    }

    @Override
    public long getDuration() {
        return recordedTime;
    }

    @Override
    public MTCamera.ImageSize getOutputSize() {
        return new MTCamera.ImageSize(videoWidth, videoHeight);
    }

    public boolean isRecordingActive() {
        return state != STATE_IDLE;
    }

    /**
     * Acts only in RECORDING or RECORDING_PREPARE; in any other state, including a second call
     * while finishing, nothing happens. Writing stops at once, and the release runs as a
     * background task.
     */
    @Override
    public synchronized void stopRecording() {
        if (state == STATE_RECORDING) {
            state = STATE_RECORDING_FINISHING;
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "stopRecord() called");
            }
            stopWriting();
            TaskExecutor.execute(new ReleaseTask(this, "MTVideoRecorderStopRecordThread"));
        } else if (state == STATE_RECORDING_PREPARE) {
            stopPending = true;
        }
    }

    /**
     * Reached from onFrameData under lock once the first video frame is accepted. By then state is
     * RECORDING, so stopRecording finishes normally.
     */
    protected void stopIfPending() {
        if (stopPending) {
            stopPending = false;
            if (CameraLog.isDebug()) {
                CameraLog.i(TAG, "Stop record width pending flag.");
            }
            stopRecording();
        }
    }

    /**
     * Only a RECORDING_PREPARE state advances, so a repeated onBegan has no effect.
     */
    protected synchronized void onRecordStart() {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "onRecordStart() called");
        }
        if (state == STATE_RECORDING_PREPARE) {
            state = STATE_RECORDING;

            startWriting();
            postToHandler(new RecordStartTask(this));
        }
    }

    /**
     * Example: the first audio chunk at wall time 1000 ms is stamped 0, and a chunk at 1040 ms is
     * stamped 40.
     */
    @Override
    public void writeFrame(byte[] data, int offset, int bufferLength) {
        if (audioEnabled) {
            synchronized (lock) {
                if (writingData) {
                    long time = System.currentTimeMillis();
                    audioStartTime = audioStartTime == INVALID_TIME ? time : audioStartTime;
                    time = time - audioStartTime;
                    mediaRecorder.setWriteData(data, bufferLength, TYPE_AUDIO, time);
                }
            }
        }
    }

    /**
     * Each video frame is stamped from wall time relative to the first written frame, and that
     * offset becomes recordedTime.
     */
    @Override
    public void onFrameData(byte[] data, int bufferLength, int sampleRate) {
        boolean reachedMaxTime = false;
        synchronized (lock) {
            if (writingData) {
                long time = System.currentTimeMillis();
                videoStartTime = videoStartTime == INVALID_TIME ? time : videoStartTime;
                time = time - videoStartTime;
                recordedTime = time;
                int result = mediaRecorder.setWriteData(data, data.length, TYPE_VIDEO, time);
                if (!recordStarted && result == 1) {
                    recordStarted = true;
                    stopIfPending();
                }
                // Progress is reported in output time: a recordedTime of 4000 ms at record speed
                // 2.0 is reported as 2000 ms.
                onRecordUpdate((long) (recordedTime / params.getRecordSpeed()));
                reachedMaxTime = recordedTime >= maxRecordTime;
            }
        }
        // Stops after the lock is released, once recordedTime reaches maxRecordTime.
        if (reachedMaxTime) {
            stopRecording();
        }
    }

    /**
     * The first camera frame is available; frames are written as they come in onFrameData.
     */
    @Override
    public void onFrameFinished() {
    }

    @Override
    public void onBegan(MediaRecorder recorder) {
        // The recorder's begin callback moves PREPARE to RECORDING and starts writing.
        onRecordStart();
    }

    @Override
    public void onEnded(MediaRecorder recorder) {
        // Finishes the recording and flags whether it ended because the maximum duration was
        // reached.
        setEnabled(recordedTime >= maxRecordTime);
    }

    @Override
    public void onCanceled(MediaRecorder recorder) {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "MediaRecordProgressCanceled() called with: mediaRecorder = [" + recorder + "]");
        }
        // A cancel from the recorder is treated as an error.
        onRecordError("UNKNOWN");
    }

    @Override
    public void onChanged(MediaRecorder recorder, int stateCode) {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "MediaRecordProgressChanged() called with: mediaRecorder = [" + recorder + "], stateCode = [" + stateCode + "]");
        }
    }

    /**
     * Returns to IDLE and stops audio capture, then posts the error task that restores the focus
     * mode and notifies the listeners.
     */
    protected synchronized void onRecordError(String errorMsg) {
        if (CameraLog.isDebug()) {
            CameraLog.w(TAG, "onRecordError() called with: error = [" + errorMsg + "]");
        }
        state = STATE_IDLE;
        recordStarted = false;
        recordCallback.stopRecord();
        postToHandler(new RecordErrorTask(this));
    }

    /**
     * Do nothing.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraSettings) {
        this.camera = camera;
        this.cameraInfo = cameraSettings;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Despite its name, this is the finish handler. It returns to IDLE, stops audio, records on
     * outputFile whether the time limit was hit, and posts the finish task.
     */
    protected synchronized void setEnabled(boolean reachMaxRecordTime) {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "onRecordFinish() called with: videoFile = [" + outputFile.getVideoPath() + "], ixMaxRecordTime = [" + reachMaxRecordTime + "]");
        }
        state = STATE_IDLE;
        recordStarted = false;
        recordCallback.stopRecord();
        outputFile.setMaxRecordTimeReached(reachMaxRecordTime);
        postToHandler(new RecordFinishTask(this));
    }

    /**
     * Posts one task per listener that is set, so a frame with both listeners set queues two
     * tasks.
     */
    protected void onRecordUpdate(long timeMillisecond) {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "onRecordUpdate() called with: timeMillisecond = [" + timeMillisecond + "]", 1000L);
        }
        if (listener != null) {
            postToHandler(new RecordTimeNotifyTask(this, timeMillisecond));
        }

        if (extraListener != null) {
            postToHandler(new RecordTimeUpdateTask(this, timeMillisecond));
        }
    }

    @Override
    public void onCapture(String path) {

    }

    @Override
    public void onCaptureEnd(String path) {

    }

    /**
     * Works out the crop, rotation and output size, and audio settings, for the recorder. It
     * returns false without touching the recorder when the layout, the camera settings or the
     * preview size is missing. When audio is enabled, it also starts audio capture.
     */
    private boolean configureOutput(MediaRecorder mediaRecorder, VideoRecorderBase.RecordParams params) {
        MTCameraLayout cameraLayout = this.cameraLayout;
        MTCamera.CameraSettings cameraInfo = this.cameraInfo;

        if (cameraLayout == null || cameraInfo == null) {
            return false;
        }
        MTCamera.ImageSize previewSize = cameraInfo.getPreviewSize();
        if (previewSize == null) {
            return false;
        }
        // When orientation is 2, previewRect's axes are swapped before mapping.
        RectF cropRect = orientation == 2 ? new RectF(previewRect.top, previewRect.left, previewRect.bottom, previewRect.right) : previewRect;
        RectF rectF = new RectF();
        Matrix matrix = new Matrix();
        int sensorOrientation = cameraInfo.getSensorOrientation();
        // The shift brings the rotated unit rect back into the 0..1 range. Example: for sensor 90,
        // rotating by -90 maps (x, y) to (y, -x), and dy = 1 makes it (y, 1 - x), so crop rect (0,
        // 0.25, 1, 0.75) maps to (0.25, 0, 0.75, 1).
        int dx = sensorOrientation == 270 ? 1 : 0;
        int dy = sensorOrientation == 90 ? 1 : 0;
        matrix.setRotate(-sensorOrientation);
        matrix.postTranslate(dx, dy);
        matrix.mapRect(rectF, cropRect);

        int cropWidth = previewSize.width;
        int cropHeight = previewSize.height;

        // Continuing the example with a 1920x1080 preview: cropX is 480, cropY is 0, and the crop
        // is 960x1080.
        int cropX = (int) (cropWidth * rectF.left);
        int cropY = (int) (cropHeight * rectF.top);

        int videoWidth = (int) (cropWidth * rectF.width());
        int videoHeight = (int) (cropHeight * rectF.height());

        final int videoOrientation = params.getOrientation();
        final int deviceOrientation = rotation;

        final int videoRotate;
        // Example: a back camera with sensor 90 at device rotation 0 gives 90; a front camera with
        // sensor 270 at device rotation 90 gives 180.
        if ("FRONT_FACING".equals(cameraInfo.getFacing())) {
            videoRotate = (cameraInfo.getSensorOrientation() - deviceOrientation + 360) % 360;
        } else {
            videoRotate = (cameraInfo.getSensorOrientation() + deviceOrientation) % 360;
        }


        // A fixed video orientation overrides the device-based value. Example: orientation 90,
        // device rotation 0 and videoRotate 90 give (0 + 360 - 0 + 90) % 360 = 90.
        final int finalVideoRotate = videoOrientation != -1 ?
                ((videoOrientation - 90 + 360) % 360 + 360 - deviceOrientation + videoRotate) % 360
                : videoRotate;

        // When both requested dimensions are set, width takes the larger and height the smaller;
        // otherwise the crop size is used.
        final int outputWidth = params.getVideoWidth() != 0 && params.getVideoHeight() != 0 ?
                Math.max(params.getVideoWidth(), params.getVideoHeight())
                : videoWidth;
        final int outputHeight = params.getVideoWidth() != 0 && params.getVideoHeight() != 0 ?
                Math.min(params.getVideoWidth(), params.getVideoHeight())
                : videoHeight;

        // When horizontal, width and height are swapped, so a 1280x720 request becomes 720x1280.
        final boolean horizontal = (videoOrientation == -1 &&
                (deviceOrientation == 0
                        || deviceOrientation == 180)) || videoOrientation == 90 || videoOrientation == 270;

        final int finalOutputWidth = horizontal ? outputHeight : outputWidth;
        final int finalOutputHeight = horizontal ? outputWidth : outputHeight;
        // A negative width passed to setOutputVideoParam marks mirroring for the front camera when
        // auto mirror is on.
        final int finalOutputWidth2 = "FRONT_FACING".equals(cameraInfo.getFacing())
                && params.isAutoMirror() ? -finalOutputWidth : finalOutputWidth;

        final String outputPath = resolveVideoPath(params.getVideoDir(), params.getVideoName());

        mediaRecorder.setInputVideoParam(previewSize.width, previewSize.height, 4);
        mediaRecorder.setCropRegion(cropX, cropY, videoWidth, videoHeight);
        mediaRecorder.setVideoRotate(finalVideoRotate);
        mediaRecorder.setOutputVideoParam(finalOutputWidth2, finalOutputHeight);
        mediaRecorder.setRecordFile(outputPath);
        mediaRecorder.setVideoBitRate(params.getVideoBitrate() / 1024);
        mediaRecorder.setRecordRate(params.getRecordSpeed());
        // With audio off, channels, sample rate and encoding are all 0.
        final int channels = audioEnabled ? resolveChannels(recordCallback) : 0;
        final int sampleRate = audioEnabled ? getSampleRate(recordCallback) : 0;
        // Calling startAudio here starts audio capture, so the failure paths in startRecording
        // must stop it.
        final int encoding = audioEnabled ? startAudio(recordCallback) : 0;
        mediaRecorder.setInputAudioParam(channels, sampleRate, encoding);
        mediaRecorder.setOutputAudioParam(channels, sampleRate, encoding);
        final int keyFrameInterval = params.getEncoderId();
        if (keyFrameInterval != -1) {
            mediaRecorder.setKeyFrameInterval(keyFrameInterval / 33);
        }

        // Taken before mirroring, as min and max, so getOutputSize reports width no larger than
        // height.
        this.videoWidth = Math.min(finalOutputWidth, finalOutputHeight);
        this.videoHeight = Math.max(finalOutputWidth, finalOutputHeight);
        outputFile = new RecordResult();
        outputFile.setVideoPath(outputPath);

        // The limit is in recorded time: a 10000 ms output limit at speed 2.0 allows 20000 ms of
        // recordedTime.
        maxRecordTime = (long) (params.getMaxOutputDuration() * params.getRecordSpeed());

        return true;
    }

    @Override
    public synchronized void startRecording(VideoRecorderBase.RecordParams params) {
        // Returns silently with no camera settings, when not IDLE, or when the preview is not
        // running; no listener is told.
        if (cameraInfo == null) {
            return;
        }
        if (state != STATE_IDLE) {
            return;
        }
        if (!camera.isPreviewing()) {
            return;
        }
        if (params.isRecordAudio()) {
            // Audio-track-only mode enables audio without the permission check. Denied permission
            // either mutes the recording or posts the denied tasks and aborts.
            if (params.isAudioTrackOnly()) {
                audioEnabled = true;
                recordCallback.setAudioTrackOnly(params.isAudioTrackOnly());
            } else if (recordCallback.hasRecordPermission()) {
                audioEnabled = true;
                recordCallback.setAudioTrackOnly(false);
                mediaRecorder.setRecordPitch(params.getRecordAudioPitch());
            } else if (params.isMuteWhenAudioDenied()) {
                audioEnabled = false;
            } else {
                if (listener != null) {
                    postToHandler(new HardwareAudioDeniedTask(this));
                }
                if (extraListener != null) {
                    postToHandler(new SoftwareAudioDeniedTask(this));
                }
                return;
            }
        } else {
            audioEnabled = false;
        }
        // Both streams restart their time base with the first sample of this recording.
        this.audioStartTime = INVALID_TIME;
        this.videoStartTime = INVALID_TIME;
        this.recordStarted = false;

        this.params = params;
        if (!configureOutput(mediaRecorder, params)) {
            if (CameraLog.isDebug()) {
                CameraLog.w(TAG, "Failed to config output video.");
            }
            return;
        }
        // On a prepare or start failure the state stays IDLE, and audio started by
        // configureOutput is stopped.
        if (mediaRecorder.prepare() != 0) {
            if (CameraLog.isDebug()) {
                CameraLog.w(TAG, "Failed to prepare MediaRecorder.");
            }
            if (audioEnabled) {
                recordCallback.stopRecord();
            }
            return;
        }
        if (mediaRecorder.start() != 0) {
            if (CameraLog.isDebug()) {
                CameraLog.w(TAG, "Failed to start record.");
            }
            if (audioEnabled) {
                recordCallback.stopRecord();
            }
            return;
        }
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "startRecord() called with: params = [" + params + "]");
        }
        // Audio capture starts before state reaches PREPARE. Writing begins only after onBegan
        // moves state to RECORDING.
        recordCallback.startRecord();

        state = STATE_RECORDING_PREPARE;
    }
}
