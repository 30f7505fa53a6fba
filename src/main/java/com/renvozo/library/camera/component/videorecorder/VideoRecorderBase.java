/*
 * Defines the shared base for the camera video recorders: it receives camera, layout, preview-rect
 * and orientation updates as a node, keeps them in package-visible fields, and leaves output size,
 * start, stop, recording state and duration to subclasses. Recording is set up through
 * RecordParams, which createRecordParams binds to this recorder so that RecordParams.start calls
 * back into startRecording. A Handler on the main looper is the single queue behind postToHandler,
 * postDelayed and removeCallbacks, so posted runnables run on the main thread. RecorderBuilder
 * picks the subclass: type 1 gives HardwareVideoRecorder, any other type SoftwareVideoRecorder.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

/**
 * Implements five node interfaces; most of their callbacks are empty here, and only the camera,
 * nodes server, layout, preview rect and orientation callbacks store what they receive.
 */
public abstract class VideoRecorderBase implements CameraActionNode, LifecycleNode, ParameterNode, RectUpdateNode, LayoutChangeNode {

    /**
     * Idle state; with STATE_RECORDING and STATE_PAUSED below, the states run 0, 1, 2.
     */
    public static final int STATE_IDLE = 0;
    /**
     * 正在录制
     */
    public static final int STATE_RECORDING = 1;
    /**
     * 录制暂停
     */
    public static final int STATE_PAUSED = 2;
    /**
     * Same value as the default orientation of RecordParams.
     */
    public static final int ROTATION_NONE = -1;
    /**
     * 旋转0度
     */
    public static final int ROTATION_0 = 0;
    /**
     * 旋转90度
     */
    public static final int ROTATION_90 = 90;
    /**
     * 旋转180度
     */
    public static final int ROTATION_180 = 180;
    /**
     * 旋转270
     */
    public static final int ROTATION_270 = 270;
    /**
     * Set by onLayoutAttached; package-visible like most fields here, so subclasses and helper
     * classes in this package read it directly.
     */
    MTCameraLayout mCameraLayout;
    /**
     * 视频录制回调
     */
    AudioRecorder recordCallback;
    /**
     * Stored by setNodesServer and returned unchanged by getNodesServer.
     */
    NodesServer mNodesServer;
    /**
     * Bound to the main looper in the constructor; every post, delayed post and removal in this
     * class goes through it, so removeCallbacks only cancels runnables queued by this same
     * recorder.
     */
    private Handler mHandler;
    /**
     * Holds the previewRectPercent argument of the latest onPreviewRectUpdated call; the same
     * object is kept, not a copy.
     */
    RectF previewRect;
    /**
     * Starts true, so cropping is on unless setCropTexture(false) is called.
     */
    private boolean cropTexture = true;
    /**
     * Last value passed to setOrientation, 0 by default.
     */
    int orientation;
    /**
     * Camera and its settings, both stored together by onCameraAttached.
     */
    MTCamera camera;
    MTCamera.CameraSettings cameraCallback;

    /**
     * Uses the main looper explicitly, so the recorder can be built on any thread and still post
     * to the main thread.
     */
    public VideoRecorderBase() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 是否裁切当前预览
     *
     * @return true 会裁切 false 不会裁切
     */
    boolean isCropTexture() {
        return cropTexture;
    }

    /**
     * 设置是否裁切当前预览
     *
     * @param enabled true 会裁切 false 不会裁切
     */
    void setCropTexture(boolean enabled) {
        cropTexture = enabled;
    }

    /**
     * 创建与当前录制器关联的录制参数
     *
     * @param videoDir 视频输出目录
     * @return 录制设置参数
     */
    public RecordParams createRecordParams(String videoDir) {
        // The returned params keep a reference to this recorder, so calling start on them calls
        // this recorder's startRecording.
        return new RecordParams(videoDir, this);
    }

    /**
     * This and the other lifecycle, visibility and camera callbacks below are no-ops; a subclass
     * overrides the ones it needs.
     */
    @Override
    public void onCreate(CameraContainer context) {
        //empty
    }

    @Override
    public void onCreateWithState(CameraContainer context, Bundle bundle) {
        //empty
    }

    @Override
    public void onOpen() {
        //empty
    }

    @Override
    public void onClose() {
        //empty

    }

    @Override
    public void onStart(CameraContainer context) {
        //empty
    }

    @Override
    public void onStartWithState(CameraContainer context, Bundle bundle) {
        //empty
    }


    @Override
    public void onResume(CameraContainer context) {
        //empty
    }

    @Override
    public void onResumeWithState(CameraContainer context, Bundle bundle) {
        //empty
    }

    @Override
    public void onPause(CameraContainer context) {
        //empty
    }

    @Override
    public void onStop(CameraContainer context) {
        //empty
    }



    @Override
    public void onShow() {
        //empty
    }

    @Override
    public void onHide() {
        //empty
    }

    /**
     * 画布比例发生变化时被调用
     *
     * @param aspectRatio 新的画布比例
     */
    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {
    }

    /**
     * 画布比例发生变化时被调用
     *
     * @param oldAspect 旧的画布比例
     * @param newAspect 新的画布比例
     */
    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio oldAspect, @NonNull MTCamera.AspectRatio newAspect) {

    }

    @Override
    public void clearBuffer() {
        //empty
    }

    @Override
    public void onDetach() {
        //empty
    }

    @Override
    public void onFocus() {
        //empty
    }

    @Override
    public void lockZoom() {
        //empty
    }

    /**
     * Camera Settings已生效的回调
     */
    @Override
    public void onReset() {
        //empty
    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings settings) {
        //empty
    }

    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings settings) {
        // Both arguments are stored as given; the settings land in the field named cameraCallback.
        this.camera = camera;
        this.cameraCallback = settings;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        mNodesServer = nodesServer;
    }

    /**
     * @return NodesServer
     */
    @Override
    public NodesServer getNodesServer() {
        return mNodesServer;
    }

    /**
     * Stores the object RecorderStateAdapter later uses to report denied audio; a later call
     * replaces it.
     */
    public void setRecordCallback(AudioRecorder callback) {
        recordCallback = callback;
    }

    @Override
    public void onLayoutAttached(MTCameraLayout layout) {
        mCameraLayout = layout;
    }

    @Override
    public void onPreviewRectUpdated(RectF previewRectPercent, boolean fitChanged, Rect adjustViewport, boolean sizeChanged, Rect outputPreviewSize) {
        // Only the percentage rect is kept; the fit flag, viewport, size flag and output size
        // arguments are not used here.
        previewRect = previewRectPercent;
    }

    @Override
    public void onLayoutChanged(MTCameraLayout layout, Rect beforeRect, Rect afterRect) {
        //empty
    }

    @Override
    public void setOrientation(int orientation) {
        // Stores the value as given, with no range check.
        this.orientation = orientation;
    }

    @Override
    public void updateTransform(int rotation) {
        //empty
    }

    @Override
    public void onCapture(String filePath) {
    }

    @Override
    public void onCaptureEnd(String filePath) {
    }

    /**
     * 获取录制输出的尺寸
     *
     * @return 录制输出的尺寸
     */
    public abstract MTCamera.ImageSize getOutputSize();

    /**
     * 根据录制设置参数{@link RecordParams}准备开始录制视频
     *
     * @param recordParams 录制设置参数
     */
    public abstract void startRecording(RecordParams recordParams);

    /**
     * 录制是否已经开始
     *
     * @return true:正在录制, false:未录制
     */
    public abstract boolean isRecording();

    /**
     * 停止录制视频
     */
    public abstract void stopRecording();

    /**
     * 获取录制视频持续时间
     *
     * @return 视频时长
     */
    public abstract long getDuration();

    /**
     * Handler.post always enqueues, so the runnable runs later on the main thread, never inline,
     * even when called from the main thread.
     */
    protected void postToHandler(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Removes every pending post of this exact runnable object; one already running is not
     * stopped, and another instance of the same class is not matched.
     */
    protected void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Delay is in milliseconds, as Handler.postDelayed takes it.
     */
    protected void postDelayed(Runnable runnable, int delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Same as createVideoFile with create set to true, so the directory and an empty file exist
     * when the path is returned, unless creating them failed.
     */
    protected String resolveVideoPath(String videoDir, String videoName) {
        return createVideoFile(videoDir, videoName, true);
    }

    /**
     * Builds an output path from a directory and a file name and, as asked, creates the directory
     * and file. videoDir must be non-null, since endsWith is called on it before the try block.
     * Example: dir "/v/" and name "/a.mp4" become "/v" and "a.mp4", giving "/v/a.mp4".
     */
    protected String createVideoFile(String videoDir, String videoName, boolean create) {
        // Strips one trailing separator only: "/v//" becomes "/v/".
        if (videoDir.endsWith(File.separator)) {
            videoDir = videoDir.substring(0, videoDir.lastIndexOf(File.separator));
        }
        // A null or empty name skips this; only the first leading separator is removed.
        if (!TextUtils.isEmpty(videoName) && videoName.startsWith(File.separator)) {
            videoName = videoName.substring(1, videoName.length());
        }
        String destPath;
        // With no name, the file is named by System.currentTimeMillis plus ".mp4", so two calls
        // within the same millisecond yield the same path.
        if (TextUtils.isEmpty(videoName)) {
            destPath = videoDir + File.separator + System.currentTimeMillis() + ".mp4";
        } else {
            // A given name is used as is; no ".mp4" extension is added.
            destPath = videoDir + File.separator + videoName;
        }
        // Failures here, such as an IOException from createNewFile, are printed and swallowed, and
        // the mkdirs result is not checked, so the path is returned whether or not anything was
        // created.
        try {
            File dirFile = new File(videoDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // When create is false only the directory is made, and the file is left for the
            // caller.
            if (create) {
                File desFile = new File(destPath);
                // An existing file is left untouched, not truncated.
                if (!desFile.exists()) {
                    desFile.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destPath;
    }

    /**
     * Holds every recording setting; setters return this so calls chain, and no setter validates
     * its value.
     */
    public static class RecordParams {
        private VideoRecorderBase recorder;
        private String audioName;
        private String videoName;
        private String videoDir;
        private boolean audioSeparateSave;
        @OrientationValue
        private int orientation = -1;
        /**
         * Time curve and watermark are kept by reference; a caller who later draws into the bitmap
         * changes what these params hold.
         */
        private TimeCurve timeStamper;
        private Bitmap watermark;
        /**
         * Speed and pitch both default to 1.
         */
        private float recordSpeed = 1f;
        private float recordAudioPitch = 1f;
        private boolean recordAudio = true;
        private boolean muteWhenAudioDenied;
        private boolean audioTrackOnly;
        /**
         * Audio recording and auto-mirroring are on unless turned off; the other boolean flags
         * start false.
         */
        private boolean autoMirror = true;
        private int rendererCount;
        private int watermarkWidth = 0;
        private int watermarkHeight = 0;
        @WatermarkPosition
        private int watermarkPosition = 3;
        private int videoWidth;
        private int videoHeight;
        /**
         * Evaluates to 600000; setMaxOutputDuration overwrites it without a check.
         */
        private long maxOutputDuration = 10 * 60 * 1000;
        private int videoBitrate;
        private int audioBitrate;
        private ArrayList<SkipTimeValue> skipTimeArray;

        /**
         * encoderId starts at -1 and discardDelta at 0 until their setters are called.
         */
        private int encoderId = -1;
        private long discardDelta = 0L;

        /**
         * Only createRecordParams sets recorder, so on params from the public constructor this
         * does nothing; e.g. new RecordParams(dir).start() starts no recording.
         */
        public void start() {
            if (recorder != null) {
                recorder.startRecording(this);
            }
        }

        private RecordParams(String videoDir, VideoRecorderBase recorder) {
            this.videoDir = videoDir;
            this.recorder = recorder;
        }

        /**
         * Leaves recorder null, so start() is a no-op; these params can still be passed to a
         * recorder's startRecording directly.
         */
        public RecordParams(String videoDir) {
            this.videoDir = videoDir;
        }

        public long getDiscardDelta() {
            return discardDelta;
        }

        public boolean isAudioSeparateSave() {
            return audioSeparateSave;
        }

        public int getEncoderId() {
            return encoderId;
        }

        public RecordParams setRendererCount(int count) {
            rendererCount = count;
            return this;
        }

        public RecordParams setVideoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public RecordParams setAudioBitrate(int audioBitrate) {
            this.audioBitrate = audioBitrate;
            return this;
        }

        public RecordParams setVideoSize(int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            return this;
        }

        public RecordParams setMaxOutputDuration(long maxOutputDuration) {
            this.maxOutputDuration = maxOutputDuration;
            return this;
        }

        /**
         * FloatRange is a lint hint only: a speed outside 0.5 to 5, such as 8, is stored
         * unchanged.
         */
        public RecordParams setRecordSpeed(@FloatRange(from = 0.5, to = 5.0) float recordSpeed) {
            this.recordSpeed = recordSpeed;
            return this;
        }

        /**
         * Same for pitch: values outside 0.25 to 2 are stored as given.
         */
        public RecordParams setRecordAudioPitch(@FloatRange(from = 0.25, to = 2.0) float recordAudioPitch) {
            this.recordAudioPitch = recordAudioPitch;
            return this;
        }

        /**
         * Sets the bitmap, position and size together; NonNull is an annotation only, so a null
         * bitmap is still stored.
         */
        public RecordParams setWatermark(@NonNull Bitmap watermark,
                                         @WatermarkPosition int watermarkPosition,
                                         int watermarkWidth,
                                         int watermarkHeight) {
            this.watermark = watermark;
            this.watermarkWidth = watermarkWidth;
            this.watermarkHeight = watermarkHeight;
            this.watermarkPosition = watermarkPosition;
            return this;
        }

        public RecordParams setRecordAudio(boolean recordAudio) {
            this.recordAudio = recordAudio;
            return this;
        }

        public RecordParams setTimeStamper(TimeCurve timeStamper) {
            this.timeStamper = timeStamper;
            return this;
        }

        /**
         * Stores the list itself, not a copy, so later changes to it by the caller show through
         * here.
         */
        public RecordParams setSkipTimeArray(ArrayList<SkipTimeValue> skipTimeArray) {
            this.skipTimeArray = skipTimeArray;
            return this;
        }

        public RecordParams setVideoName(String videoName) {
            this.videoName = videoName;
            return this;
        }

        public String getAudioName() {
            return audioName;
        }

        public RecordParams setAudioSeparateSave(boolean audioSeparateSave) {
            this.audioSeparateSave = audioSeparateSave;
            return this;
        }

        public RecordParams setAudioTrackOnly(boolean audioTrackOnly) {
            this.audioTrackOnly = audioTrackOnly;
            return this;
        }

        public RecordParams setMuteWhenAudioDenied(boolean muteWhenAudioDenied) {
            this.muteWhenAudioDenied = muteWhenAudioDenied;
            return this;
        }

        public RecordParams setAutoMirror(boolean autoMirror) {
            this.autoMirror = autoMirror;
            return this;
        }

        public RecordParams setAudioName(String audioName) {
            this.audioName = audioName;
            return this;
        }

        public RecordParams setEncoderId(int id) {
            this.encoderId = id;
            return this;
        }

        public RecordParams setDiscardDelta(long delta) {
            this.discardDelta = delta;
            return this;
        }

        public int getAudioBitrate() {
            return audioBitrate;
        }

        public long getMaxOutputDuration() {
            return maxOutputDuration;
        }

        public int getOrientation() {
            return orientation;
        }

        /**
         * Overwrites the -1 default; any int is accepted, though the rotation constants are 0, 90,
         * 180 and 270.
         */
        public RecordParams setOrientation(@OrientationValue int orientation) {
            this.orientation = orientation;
            return this;
        }

        public float getRecordAudioPitch() {
            return recordAudioPitch;
        }

        protected int getRendererCount() {
            return rendererCount;
        }

        public float getRecordSpeed() {
            return recordSpeed;
        }

        public ArrayList<SkipTimeValue> getSkipTimeArray() {
            return skipTimeArray;
        }

        public TimeCurve getTimeStamper() {
            return this.timeStamper;
        }

        public int getVideoBitrate() {
            return videoBitrate;
        }

        public String getVideoDir() {
            return videoDir;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public String getVideoName() {
            return videoName;
        }

        public VideoRecorderBase getRecorder() {
            return recorder;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public Bitmap getWatermark() {
            return watermark;
        }

        public int getWatermarkHeight() {
            return watermarkHeight;
        }

        public int getWatermarkPosition() {
            return watermarkPosition;
        }

        public int getWatermarkWidth() {
            return watermarkWidth;
        }

        public boolean isAutoMirror() {
            return autoMirror;
        }

        public boolean isRecordAudio() {
            return recordAudio;
        }

        public boolean isAudioTrackOnly() {
            return audioTrackOnly;
        }

        public boolean isMuteWhenAudioDenied() {
            return muteWhenAudioDenied;
        }

        @Override
        public String toString() {
            // Builds a one-line summary; a null time curve or skip list prints as an empty string
            // rather than "null".
            return "RecordParams{" +
                    "mVideoDir='" + videoDir + '\'' +
                    ", mIsAudioSeparateSave=" + audioSeparateSave + '\'' +
                    ", mVideoName='" + videoName + '\'' +
                    ", mAudioName='" + audioName + '\'' +
                    ", mOrientation=" + orientation +
                    ", mMaxOutputVideoDuration=" + maxOutputDuration +
                    ", mWatermarkWidth=" + watermarkWidth +
                    ", mWatermarkHeight=" + watermarkHeight +
                    ", mWatermarkPosition=" + watermarkPosition +
                    ", mWatermark=" + watermark +
                    ", mRecordSpeed=" + recordSpeed +
                    ", mRecordAudioPitch=" + recordAudioPitch +
                    ", mRecordAudio=" + recordAudio +
                    ", mRecordMutelyWhenAudioPermissionDenied=" + muteWhenAudioDenied +
                    ", mRecordAudioTrackOnly=" + audioTrackOnly +
                    ", mAutoMirror=" + autoMirror +
                    ", mVideoWidth=" + videoWidth +
                    ", mVideoHeight=" + videoHeight +
                    ", mVideoBitrate=" + videoBitrate +
                    ", mAudioBitrate=" + audioBitrate +
                    ", mRecordRendererCount=" + rendererCount +
                    ", mDiscardDelta=" + discardDelta +
                    ", mTimeStamper=" + (timeStamper != null ? timeStamper.toString() : "") +
                    ", mSkipTimeArray=" + (skipTimeArray != null ? skipTimeArray.toString() : "") +
                    '}';
        }
    }

    /**
     * Marker annotations with no members: kept in class files but not visible by reflection at
     * runtime, and they do not limit which ints a field or parameter may hold.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface OrientationValue {

    }

    /**
     * One skipped span as two float times; private fields without setters make it fixed once
     * built, and endTime is not checked against startTime.
     */
    public static class SkipTimeValue {

        private float startTime;
        private float endTime;

        public SkipTimeValue(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public float getStartTime() {
            return startTime;
        }

        @Override
        public String toString() {
            return "SkipTimeValue{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    /**
     * Four float values, fixed after construction since the fields are private and have no
     * setters.
     */
    public static class TimeCurve {
        private float x1;
        private float y1;
        private float x2;
        private float y2;

        public TimeCurve(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public float getX1() {
            return x1;
        }

        public float getX2() {
            return x2;
        }

        public float getY1() {
            return y1;
        }

        public float getY2() {
            return y2;
        }

        @Override
        public String toString() {
            // Example: new TimeCurve(0, 0, 1, 1) prints "{x1:0.0 y1:0.0 x2:1.0 y2:1.0}".
            return "{" +
                    "x1:" + x1 +
                    " y1:" + y1 +
                    " x2:" + x2 +
                    " y2:" + y2 +
                    "}";
        }
    }

    /**
     * Unlike the other markers it is limited to fields and parameters, as on
     * RecorderBuilder.recorderType and its setter.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface RecorderType {

    }

    /**
     * 视频录制中的回调类，告知使用者视频录制中发生的事件
     */
    public interface RecordListener {
        /**
         * 当视频开始录制时被调用
         */
        void onRecordStart();

        /**
         * 更新视频录制进度
         *
         * @param time the time of video has been recorded
         */
        void onRecordProgress(long time);

        /**
         * 视频录制过程中一些状态变化
         *
         * @param info muxer state info
         */
        void onRecordStateChanged(RecordResult info);

        /**
         * 视频录制出错
         *
         * @param errorCode error description
         */
        void onRecordError(String errorCode);
    }

    /**
     * Gives an empty onRecordProgress, leaving the other three RecordListener methods to
     * subclasses, and adds onTimeChanged, which SkipTimeRunnable calls after onRecordProgress.
     */
    public abstract static class SimpleRecordListener implements RecordListener {

        @Override
        public void onRecordProgress(long time) {

        }

        /**
         * Protected, so only this package and subclasses can call it; the default does nothing.
         */
        protected void onTimeChanged(long time) {

        }
    }

    /**
     * SOURCE retention drops the annotation after compiling, but its String fields are
     * compile-time constants, read like static final fields by RecordErrorRunnable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordErrorCode {
        /**
         * Each value equals its own name, so the string passed to onRecordError reads the same as
         * the constant.
         */
        String UNKNOWN = "UNKNOWN";
        String AUDIO_PERMISSION_DENIED = "AUDIO_PERMISSION_DENIED";
        String STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE = "STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE";
        String STORAGE_FULL = "STORAGE_FULL";
        String STOP_ERROR_RECORD_NOT_START = "STOP_ERROR_RECORD_NOT_START";

        //当设置了硬件录制，硬编创建失败
        String HARDWARE_ENCODE_INIT_FAILED = "HARDWARE_ENCODE_INIT_FAILED";
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface WatermarkPosition {

    }

    /**
     * Collects the recorder type, the listener, the callback and the autoStart flag; build passes
     * the whole builder to the chosen constructor.
     */
    public static final class RecorderBuilder {
        /**
         * 0 by default, which build turns into a SoftwareVideoRecorder.
         */
        @RecorderType
        int recorderType = 0;
        SimpleRecordListener callback;
        RecordListener listener;
        boolean autoStart = true;

        public RecorderBuilder() {

        }

        public RecorderBuilder setListener(RecordListener listener) {
            this.listener = listener;
            return this;
        }

        public RecorderBuilder setCallback(SimpleRecordListener callback) {
            this.callback = callback;
            return this;
        }

        public RecorderBuilder setRecorderType(@RecorderType int recorderType) {
            this.recorderType = recorderType;
            return this;
        }

        public RecorderBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * Each call makes a new recorder; e.g. setRecorderType(1) yields a HardwareVideoRecorder,
         * while 0, 2 or -1 yield a SoftwareVideoRecorder.
         */
        public VideoRecorderBase build() {
            // 类型 1 使用硬件录制，其余使用软件录制
            return recorderType != 1 ? new SoftwareVideoRecorder(this) : new HardwareVideoRecorder(this);
        }
    }

}
