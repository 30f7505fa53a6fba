/*
 * Records camera frames through a texture-based hardware encoder, with audio fed in from an
 * attached audio recorder component. onCreateWithState registers a frame callback on the first
 * camera input source and sets the encoder's audio format. startRecording then sets the audio
 * mode, rotation, crop, size, bitrate, output paths, watermark and frame filters before starting
 * the encoder asynchronously. Frames arrive on the render thread through FrameListener and audio
 * bytes through writeFrame. Results come back through onRecordStart, updateTimes, onRecordFinish
 * and onRecordError, which post runnables to the handler, while the atomic state moves IDLE,
 * STARTING, RECORDING, STOPPING and back to IDLE to gate start and stop.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.videorecorder.audio.RecordEncoder;
import com.renvozo.library.camera.component.videorecorder.audio.TextureEncodeReceiver;
import com.renvozo.library.camera.component.videorecorder.filter.FrameFilter;
import com.renvozo.library.camera.component.videorecorder.filter.SkipTimeFilter;
import com.renvozo.library.camera.component.videorecorder.filter.TimeStampFilter;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraEventNode;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.camera.node.listener.ReleaseNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.render.data.Watermark;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.render.producer.FrameProducer;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInputSource;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(18)
public class HardwareVideoRecorder extends VideoRecorderBase implements AudioRecorder.AudioDataListener,
        CameraEventNode, OrientationNode, ReleaseNode {

    private static final String TAG = "MTVideoRecorderHardware";

    /**
     * Recording states held in state: startRecording moves IDLE to STARTING, onRecordStart moves
     * STARTING to RECORDING, stopEncoding sets STOPPING, and onRecordFinish or onRecordError
     * return to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_STOPPING = 3;

    /**
     * Error code passed to onRecordError when audio is requested but the audio recorder lacks
     * permission and muting is not allowed.
     */
    private static final int ERROR_PERMISSION_DENIED = -2;
    final AtomicInteger state = new AtomicInteger(STATE_IDLE);
    /**
     * Recording time last reported through updateTimes and returned by getDuration; startRecording
     * resets it and lastTime to 0.
     */
    private long elapsedTime;
    private long lastTime;
    private TextureEncodeReceiver hardwareEncoder;
    private MTCamera.ImageSize previewSize;
    /**
     * Compared with each frame's sensorRotation argument in FrameListener; startRecording takes it
     * from params.getRendererCount(), and only frames whose value matches reach the encoder.
     */
    private int sourceId;
    private FrameProducer.FrameInfo bufferHolder;
    private FrameListener frameListener = new FrameListener();
    /**
     * Focus mode saved by startContinuousVideo for resumeContinuousVideo to restore; while it is
     * null nothing is restored.
     */
    private String continuousVideoName;
    /**
     * Latest value from onOrientationChanged; 2 makes computeCropRegion swap the preview
     * dimensions and add 90 degrees to the rotation.
     */
    private int displayMode = 1;
    private boolean enableAudio;
    private RecordEncoder encoder;
    /**
     * Set by onDestroy so that a recording still running releases the encoder in stopEncoding;
     * cleared whenever the encoder is released and at each start.
     */
    private boolean needsEncoderStop;

    /**
     * Every nodes server passed to setNodesServer; collectEncodeInputs gathers the state nodes of
     * all of them to find camera input sources.
     */
    private ArrayList<NodesServer> nodes = new ArrayList<>();

    /**
     * stopRecording stops at once only when stopRequested is set and the state is RECORDING;
     * pendingStop marks that a delayed stop was already posted during RECORDING.
     */
    boolean stopRequested;
    boolean pendingStop;
    /**
     * Describes the current recording's output; replaced by a fresh instance at each start and
     * filled with the paths, the separate-audio flag and the max-time flag.
     */
    RecordResult muxerInfo = new RecordResult();

    Runnable stopRunnable = new StopRecordErrorRunnable(this);

    HardwareVideoRecorder(RecorderBuilder builder) {
        listener = builder.listener;
        callback = builder.callback;
        // The builder's autoStart flag is stored as enableAudio; when true, onCreateWithState makes the
        // encoder release itself on stop.
        enableAudio = builder.autoStart;
    }

    RecordListener listener;
    SimpleRecordListener callback;

    /**
     * 保存当前对焦模式并切换到 continuous-video
     */
    @MainThread
    final void startContinuousVideo() {
        final MTCamera camera = this.camera;
        final MTCamera.CameraSettings settings = this.cameraCallback;
        // Without an opened camera and its settings nothing happens and continuousVideoName keeps
        // its old value.
        if (camera == null || !camera.isOpened() || settings == null) {
            return;
        }
        continuousVideoName = settings.getFocusMode();
        String continuousVideoMode = "continuous-video";
        camera.setFocusMode(continuousVideoMode);
    }

    /**
     * 收集所有的encoder输入
     *
     * @return 输入列表
     */
    private ArrayList<NodeListener> collectEncodeInputs() {
        ArrayList<NodeListener> inputs = new ArrayList<>();
        // Order follows registration in setNodesServer, so callers scanning the result meet the
        // input sources of earlier servers first.
        for (NodesServer nodes : nodes) {
            inputs.addAll(nodes.getStateNodes());
        }
        return inputs;
    }

    /**
     * 恢复之前保存的对焦模式
     */
    @MainThread
    final void resumeContinuousVideo() {
        final MTCamera camera = this.camera;
        if (camera == null || !camera.isOpened()) {
            return;
        }
        final String videoName = this.continuousVideoName;
        if (videoName != null) {
            camera.setFocusMode(videoName);
        }
    }

    /**
     * 停止编码
     */
    final void stopEncoding() {
        // STOPPING is set before the async stop so isRecording stays true until onRecordFinish2
        // returns the state to IDLE.
        state.set(STATE_STOPPING);

        // A RuntimeException from stopAsync is printed and swallowed, so the release step below
        // still runs and the state stays STOPPING.
        if (encoder != null) {
            try {
                encoder.stopAsync();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // True here only when onDestroy ran while not idle; the encoder is released right after
        // its stop has been requested.
        if (needsEncoderStop) {
            if (encoder != null) {
                encoder.release();
            }
            needsEncoderStop = false;
        }
    }

    @Override
    public long getDuration() {
        return elapsedTime;
    }

    @Override
    public MTCamera.ImageSize getOutputSize() {
        // Reads the size configured on the encoder, which is assigned in onCreateWithState, so
        // that call must come first.
        Size videoSize = encoder.getVideoSize();
        return new MTCamera.ImageSize(videoSize.width, videoSize.height);
    }

    @Override
    public boolean isRecording() {
        // True in STARTING, RECORDING and STOPPING, so a recording counts as running until
        // onRecordFinish or onRecordError resets the state.
        return state.get() != STATE_IDLE;
    }

    @Override
    public synchronized void stopRecording() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "stopRecord call");
        }
        // There is nothing to stop before onCreateWithState has assigned the encoder.
        if (encoder == null) {
            return;
        }
        if (stopRequested && state.get() == STATE_RECORDING) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "stopRecord() called: pendingStop = " + pendingStop);
            }
            stopEncoding();
        } else if (state.get() == STATE_STARTING || (state.get() == STATE_RECORDING && !pendingStop)) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "Wait first frame available to stop record.");
            }
            pendingStop = true;
            // Retries through stopRunnable after 300 ms; in STARTING every call posts another one,
            // because pendingStop is only checked for RECORDING.
            postDelayed(stopRunnable, 300);
        }
    }

    public RecordEncoder getEncoder() {
        // Null until attachFrameListener has created the texture receiver.
        return hardwareEncoder != null ? hardwareEncoder.getRecorder() : null;
    }

    public long getLastTime() {
        return this.lastTime;
    }


    protected void onRecordPrepared() {
        postToHandler(new FirstFrameRunnable(this));
    }

    protected synchronized void onRecordStart() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "onRecordStart() called");
        }
        // Ignored unless a start is in progress, for example when onRecordError has already reset
        // the state to IDLE.
        if (state.get() != STATE_STARTING) {
            return;
        }
        state.set(STATE_RECORDING);

        postToHandler(new RecordStartRunnable(this));
    }

    /**
     * 获取音频采样率
     */
    private int getInputFormat(AudioRecorder audioRecorder) {
        return audioRecorder.getSampleRate();
    }

    /**
     * 根据旋转角度和displayMode计算裁剪区域
     *
     * @param rotation 旋转角度
     */
    private int[] computeCropRegion(int rotation) {
        // Stays {0, 0, 0, 0} when onConfigure has not supplied a preview size.
        int[] region = new int[4];
        if (previewSize != null) {
            final MTCameraLayout mtCameraLayout = this.mCameraLayout;
            MTCamera.ImageSize previewSize = this.previewSize;
            if (displayMode == 2) {
                previewSize = new MTCamera.ImageSize(previewSize.height, previewSize.width);
            }

            // x edges scale by the preview height and y edges by the preview width. Example: a
            // 1280x720 preview with left and top 0 and right and bottom 1 gives winWidth 0,
            // winHeight 0, endX 720, endY 1280.
            int winWidth = (int) (previewSize.height * previewRect.left);
            int winHeight = (int) (previewSize.width * previewRect.top);
            int endX = (int) (previewSize.height * previewRect.right);
            int endY = (int) (previewSize.width * previewRect.bottom);
            if (displayMode == 2) {
                rotation += 90;
            }

            // Continuing the example, rotation 90 yields {0, 0, 720, 1280} and rotation 0 swaps
            // the axes to {0, 0, 1280, 720}; with displayMode 2 a rotation of 270 becomes 360 and
            // takes the else branch.
            if (rotation == 90 || rotation == 270) {
                region[0] = winWidth;
                region[1] = winHeight;
                region[2] = endX - winWidth;
                region[3] = endY - winHeight;
            } else {
                region[0] = winHeight;
                region[1] = winWidth;
                region[2] = endY - winHeight;
                region[3] = endX - winWidth;
            }
        }
        return region;
    }

    @Override
    public void onStop(@NonNull CameraContainer cameraContext) {
        // Stops only the audio recorder when the container stops; the encoder is left alone here.
        if (recordCallback != null) {
            recordCallback.stopRecord();
        }
    }

    public void onDestroy(@NonNull CameraContainer cameraContext) {
        // Set first so a recording still in progress releases the encoder in stopEncoding; when
        // idle the encoder is released now and the flag cleared.
        needsEncoderStop = true;
        if (state.get() == STATE_IDLE && encoder != null) {
            encoder.release();
            needsEncoderStop = false;
        }
        // Unregisters frameListener from every camera input source, covering the single
        // registration made in attachFrameListener.
        if (hardwareEncoder != null) {
            ArrayList<NodeListener> nodesArray = collectEncodeInputs();
            int count = nodesArray.size();
            for (int i = 0; i < count; i++) {
                if (nodesArray.get(i) instanceof CameraInputSource) {
                    ((CameraInputSource) nodesArray.get(i)).getFrameProducer().removeFrameCallback(frameListener);
                }
            }
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // With the camera cleared, the focus-mode methods return early and startRecording skips
        // its preview check.
        camera = null;
        cameraCallback = null;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        super.setNodesServer(nodesServer);
        // Kept besides the base class's own server so collectEncodeInputs can scan every
        // registered server.
        nodes.add(nodesServer);
    }

    @Override
    public void onCreateWithState(@NonNull CameraContainer cameraContext, @Nullable Bundle savedInstanceState) {

        // Runs before the version check; attachFrameListener itself returns early below API 18.
        attachFrameListener(getNodesServer());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG, "MTVideoRecorderHardware is not supported below 4.3.");
            }
            return;
        }

        // Null here means creating the receiver in attachFrameListener failed.
        if (hardwareEncoder == null) {
            throw new RuntimeException("CameraPreviewView must not be null.");
        }

        encoder = hardwareEncoder.getRecorder();

        // The audio recorder is required even for silent recordings, because its format sets the
        // encoder's audio parameters.
        if (recordCallback == null) {
            throw new RuntimeException("You must add MTAudioRecorder component to camera.");
        }
        recordCallback.setAudioDataListener(this);

        // The audio format is read once: stereo gives 2 channels and anything else 1, and
        // startComponent always gives 2 bytes per sample.
        encoder.setAudioChannelCount(getChannelCount(recordCallback));
        encoder.setAudioSampleRate(getInputFormat(recordCallback));
        encoder.setBytesPerSample(startComponent(recordCallback));
        // First-frame timeout in ms; the I-frame interval of 1 set below stays in force unless a
        // recording passes an encoderId other than -1.
        encoder.setFirstFrameTimeout(500L);

        encoder.setProgressMode(1);
        if (enableAudio) {
            encoder.setReleaseOnStop(true);
            encoder.releaseAsync();
        }
        encoder.setVideoIFrameInterval(1);
        // setupNodes replaces this adapter with a RecorderStateAdapter when a recording uses a
        // timestamp region.
        encoder.setAudioListener(new RecorderCallbackAdapter(this));
    }

    /**
     * 获取音频声道数
     */
    private int getChannelCount(AudioRecorder audioRecorder) {
        return audioRecorder.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        displayMode = orientation;
    }

    /**
     * 返回每个采样的字节数
     */
    private int startComponent(AudioRecorder audioRecorder) {
        // The format is queried, but 2 is returned whatever it reports.
        audioRecorder.getAudioFormat();
        return 2;
    }

    @Override
    public void writeFrame(byte[] buffer, int offset, int count) {
        // Audio bytes go straight to the encoder; before onCreateWithState assigns it they are
        // dropped.
        if (encoder != null) {
            encoder.writeAudioData(buffer, offset, count);
        }
    }

    protected void onRecordFinish(boolean auto) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "onRecordFinish() called with: videoFile = [" + muxerInfo.getVideoPath() + "], ixMaxRecordTime = [" + auto + "]");
        }
        // The state, the stop flag and the audio recorder are reset before the stop runnable is
        // posted, so isRecording already reports false when it runs.
        state.set(STATE_IDLE);
        stopRequested = false;

        recordCallback.stopRecord();
        recordCallback.resetRecordState();
        // auto is stored as whether the maximum record time was reached.
        muxerInfo.setMaxRecordTimeReached(auto);

        postToHandler(new RecordStopRunnable(this));
    }

    /**
     * 把速度、时间戳和跳过时间的参数交给音频录制器
     */
    private void setupNodes(RecordParams params) {
        recordCallback.setSpeedAndPitch(
                params.getRecordSpeed(),
                params.getRecordAudioPitch());
        if (params.getTimeStamper() != null) {
            recordCallback.setTimeStampRegion(
                    params.getMaxOutputDuration(),
                    params.getTimeStamper().getX1(),
                    params.getTimeStamper().getY1(),
                    params.getTimeStamper().getX2(),
                    params.getTimeStamper().getY2()
            );
            // With a timestamp region the encoder's audio listener becomes a RecorderStateAdapter
            // in place of the RecorderCallbackAdapter set in onCreateWithState.
            encoder.setAudioListener(new RecorderStateAdapter(this));
        }

        if (params.getSkipTimeArray() != null) {
            recordCallback.setSkipTimeArray(
                    params.getSkipTimeArray()
            );
        }
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraCallback) {
        // Used by both focus-mode methods and by the previewing check in startRecording.
        this.camera = camera;
        this.cameraCallback = cameraCallback;
    }

    @Override
    public void onConfigure(@NonNull MTCamera.PictureSize pictureSize) {

    }

    @Override
    public void onConfigure(MTCamera.ImageSize previewSize) {
        // Stored for computeCropRegion.
        this.previewSize = previewSize;
    }

    @Override
    public void onConfigure(@NonNull MTCamera.PreviewSize previewSize) {

    }

    @Override
    public void onLayoutChanged(MTCameraLayout mtCameraLayout, Rect previewRect, Rect activeRect) {

    }

    public void onSessionIdChanged(String sessionId) {

    }

    @Override
    public void onResumeWithState(CameraContainer cameraContext, Bundle savedInstanceState) {

    }

    public void onPreviewStart() {

    }

    public void onPreviewStop() {

    }

    @Override
    public void onRelease() {

    }

    private class FrameListener implements FrameProducer.FrameCallback {

        @Override
        @RenderThread
        public void onFrameAvailable(FrameInput frame, int
                sensorRotation, FrameProducer.FrameInfo bufferHolder, int bindthread, int previewHeight, int previewWidth) {
            boolean available = sourceId == sensorRotation;
            if (available) {
                // The receiver is copied to a local so the null check and the render call use the
                // same reference on the render thread.
                TextureEncodeReceiver e = hardwareEncoder;
                if (e != null) {
                    e.renderFrame(frame, bindthread, previewHeight, previewWidth);
                }
            }
        }
    }

    @Override
    public void startRecording(RecordParams params) {
        synchronized (this) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "startRecord call");
            }

            // Both exist only after onCreateWithState succeeded; starting also needs the IDLE
            // state and, when a camera is attached, a running preview.
            if (encoder == null || hardwareEncoder == null) {
                return;
            }

            if (state.get() != STATE_IDLE) {
                return;
            }

            if (camera != null && !camera.isPreviewing()) {
                CameraLog.debug(TAG, "startRecord() called but camera isPreviewing false ");
                return;
            }

            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "startRecord() called with: videoDir = [" + params.getVideoDir() + "], videoName = [" + params.getVideoName() + "], orientation = [" + params.getOrientation() + "]");
            }

            //add node
            ArrayList<NodeListener> nodes = collectEncodeInputs();
            int count = nodes.size();
            for (int i = 0; i < count; i++) {
                // Each enabled camera input source is handed to the receiver in order, so with
                // several enabled setCameraInput is called once for each.
                if (nodes.get(i) instanceof CameraInputSource) {
                    CameraInputSource inputSource = (CameraInputSource) nodes.get(i);
                    if (inputSource.isEnabled()) {
                        hardwareEncoder.setCameraInput(inputSource.getCameraInput());
                    }
                }
            }

            if (params.isRecordAudio()) {
                // Audio-only mode turns audio on without the permission check below.
                if (params.isAudioTrackOnly()) {
                    //只录制音频源
                    encoder.setAudioEnabled(true);
                    recordCallback.setAudioTrackOnly(true);
                } else {
                    // setupNodes runs only in this branch, so speed, pitch, timestamp and
                    // skip-time settings reach the audio recorder only with permission granted.
                    if (recordCallback.hasRecordPermission()) {
                        encoder.setAudioEnabled(true);
                        recordCallback.setAudioTrackOnly(false);
                        setupNodes(params);
                    } else {
                        // 如果允许静音录制
                        if (params.isMuteWhenAudioDenied()) {
                            // mute the audios.
                            if (CameraLog.isEnabled()) {
                                CameraLog.warn(TAG, "Record video mutely for audio permission denied.");
                            }
                            encoder.setAudioEnabled(false);
                        } else {
                            // Returns before the state leaves IDLE; onRecordError stops the audio
                            // recorder and posts the error.
                            onRecordError(ERROR_PERMISSION_DENIED);
                            return;
                        }
                    }
                }
            } else {
                encoder.setAudioEnabled(false);
            }

            // From here on isRecording reports true; onRecordStart later moves STARTING to
            // RECORDING.
            state.set(STATE_STARTING);
            elapsedTime = 0;
            lastTime = 0;

            int orientation = params.getOrientation();
            // -1 means derive the rotation from the stored orientation plus 90 degrees: 0 gives
            // 90, 90 gives 180, 180 gives 270, 270 gives 0; any other stored value leaves it at
            // -1.
            if (orientation == -1) {
                int orientation2 = this.orientation;
                switch (orientation2) {
                    case 90:
                        orientation = 180;
                        break;
                    case 180:
                        orientation = 270;
                        break;
                    case 270:
                        orientation = 0;
                        break;
                    case 0:
                        orientation = 90;
                        break;
                    default:
                        break;
                }
            }
            hardwareEncoder.setRotation(orientation);
            //crop Region
            int[] region = computeCropRegion(orientation);
            int x = region[0];
            int y = region[1];
            int width = region[2];
            int height = region[3];
            // Mirroring is the inverse of the autoMirror flag.
            hardwareEncoder.setMirrored(!params.isAutoMirror());
            int dstWidth = params.getVideoWidth();
            int dstHeight = params.getVideoHeight();
            // Without a requested size the crop region's size is used; the default bitrate is
            // width times height times 6.5, for example 720 x 1280 gives 5,990,400.
            if (dstWidth == 0 || dstHeight == 0) {
                encoder.setVideoSize(width, height);
                if (params.getVideoBitrate() != 0) {
                    encoder.setVideoBitrate(params.getVideoBitrate());
                } else {
                    encoder.setVideoBitrate((int) ((double) width * 6.5 * (double) height));
                }
            } else {
                // A requested size is turned to match the rotation: 1280x720 becomes 720x1280 at
                // 90 or 270 and stays 1280x720 otherwise; the default bitrate uses the requested
                // values unchanged.
                if (orientation == 90 || orientation == 270) {
                    encoder.setVideoSize(Math.min(dstWidth, dstHeight), Math.max(dstWidth, dstHeight));
                } else {
                    encoder.setVideoSize(Math.max(dstWidth, dstHeight), Math.min(dstWidth, dstHeight));
                }
                if (params.getVideoBitrate() != 0) {
                    encoder.setVideoBitrate(params.getVideoBitrate());
                } else {
                    encoder.setVideoBitrate((int) ((double) dstWidth * 6.5 * (double) dstHeight));
                }
            }
            encoder.setMaxDuration(params.getMaxOutputDuration());

            // The audio path sits in the same directory under getAudioName; isAudioSeparateSave
            // decides whether audio is written to it.
            String videoPath = resolveVideoPath(params.getVideoDir(), params.getVideoName());
            String audioPath = createVideoFile(params.getVideoDir(), params.getAudioName(), false);

            encoder.setOutputPath(videoPath);
            encoder.setAudioOutputPath(audioPath);
            encoder.setAudioToFile(params.isAudioSeparateSave());

            muxerInfo = new RecordResult();
            muxerInfo.setVideoPath(videoPath);
            muxerInfo.setAudioSeparate(params.isAudioSeparateSave());
            muxerInfo.setAudioPath(audioPath);

            int iFrameInterval = params.getEncoderId();
            // -1 keeps the value already on the encoder, which is 1 from onCreateWithState unless
            // an earlier recording changed it.
            if (iFrameInterval != -1) {
                encoder.setVideoIFrameInterval(iFrameInterval);
            }

            Bitmap bitmap = params.getWatermark();
            int bitmapWidth = params.getWatermarkWidth();
            int bitmapHeight = params.getWatermarkHeight();
            int position = params.getWatermarkPosition();
            // A missing or recycled bitmap turns the watermark off, so one set for an earlier
            // recording does not carry over.
            if (bitmap != null && !bitmap.isRecycled()) {
                Size overlaySize = new Size(bitmapWidth, bitmapHeight);
                Watermark watermarkInfo = new Watermark();
                watermarkInfo.setPosition(position);
                watermarkInfo.setSize(overlaySize);
                watermarkInfo.setBitmap(bitmap);
                hardwareEncoder.setWatermark(watermarkInfo);
                hardwareEncoder.setWatermarkEnabled(true);
            } else {
                hardwareEncoder.setWatermarkEnabled(false);
            }
            sourceId = params.getRendererCount();
            hardwareEncoder.setTimeOffset(params.getDiscardDelta());

            applyRecordParams(
                    params
            );

            // Stop flags are cleared at every start so values left from a previous recording do
            // not trigger an immediate stop.
            stopRequested = false;
            pendingStop = false;
            needsEncoderStop = false;

            // The audio recorder starts before the encoder's asynchronous prepare and start.
            recordCallback.startRecord();
            encoder.prepareAndStartAsync();
        }
    }

    /**
     * 把速度、时间戳和跳过时间的参数交给纹理编码器
     */
    private void applyRecordParams(RecordParams params) {
        hardwareEncoder.setSpeed(params.getRecordSpeed());
        // Clears the filter of a previous recording; when both a timestamp and a skip-time array
        // are given, the skip-time filter is set last.
        hardwareEncoder.setFrameFilter(null);
        if (params.getTimeStamper() != null) {
            TimeStampFilter timeStampFilter = new TimeStampFilter(params.getMaxOutputDuration());
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "x1:" + params.getTimeStamper().getX1() + " y1:" + params.getTimeStamper().getY1() + " x2:" + params.getTimeStamper().getX2() + " y2:" + params.getTimeStamper().getY2());
            }
            timeStampFilter.setRegion(
                    params.getTimeStamper().getX1(),
                    params.getTimeStamper().getY1(),
                    params.getTimeStamper().getX2(),
                    params.getTimeStamper().getY2());
            hardwareEncoder.setFrameFilter(timeStampFilter);
        }

        if (params.getSkipTimeArray() != null) {
            SkipTimeFilter skipTimeFilter = new SkipTimeFilter(params.getSkipTimeArray());
            hardwareEncoder.setFrameFilter(skipTimeFilter);
        }
    }

    @Override
    public void onLayoutAttached(MTCameraLayout cameraLayout) {
        super.onLayoutAttached(cameraLayout);
        this.mCameraLayout = cameraLayout;
    }

    private void attachFrameListener(NodesServer server) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        try {
            // Created on the first call and reused afterwards.
            if (hardwareEncoder == null) {
                hardwareEncoder = new TextureEncodeReceiver();
            }
            //设置节点
            ArrayList<NodeListener> nodesArray = collectEncodeInputs();
            int count = nodesArray.size();
            boolean hasRepeat = false;
            for (int i = 0; i < count; i++) {
                if (nodesArray.get(i) instanceof CameraInputSource) {
                    CameraInputSource inputSource = (CameraInputSource) nodesArray.get(i);
                    // frameListener is added only to the first camera input source found.
                    if (!hasRepeat) {
                        inputSource.getFrameProducer().addFrameCallback(frameListener);
                        hasRepeat = true;
                    }
                }
            }

        } catch (NoClassDefFoundError e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debugWithThrowable(TAG, "hardcode initialization failure! NoClassDefFoundError", e);
            }
            if (this.listener != null) {
                this.listener.onRecordError("HARDWARE_ENCODE_INIT_FAILED");
            }
            if (this.callback != null) {
                this.callback.onRecordError("HARDWARE_ENCODE_INIT_FAILED");
            }
        } catch (Throwable e) {
            if (CameraLog.isEnabled()) {
                CameraLog.debugWithThrowable(TAG, "hardcode initialization failure! Throwable", e);
            }
            if (this.listener != null) {
                this.listener.onRecordError("HARDWARE_ENCODE_INIT_FAILED");
            }
            if (this.callback != null) {
                this.callback.onRecordError("HARDWARE_ENCODE_INIT_FAILED");
            }
        }
    }

    protected void updateTimes(long elapsedTime, long currentFileTime) {
        // lastTime holds the current file's time apart from the total elapsed time; the listener
        // gets the elapsed time and the callback gets both.
        this.elapsedTime = elapsedTime;
        this.lastTime = currentFileTime;
        if (listener != null) {
            postToHandler(new RecordProgressRunnable(this,
                    elapsedTime));
        }
        if (callback != null) {
            postToHandler(new SkipTimeRunnable(this,
                    elapsedTime,
                    currentFileTime));
        }
    }

    protected synchronized void onRecordError(int error) {
        if (CameraLog.isEnabled()) {
            CameraLog.error(TAG, "onRecordError() called with: error = [" + error + "]");
        }
        // Unlike onRecordFinish, the audio recorder is stopped but its record state is not reset.
        state.set(STATE_IDLE);
        stopRequested = false;

        recordCallback.stopRecord();

        postToHandler(new RecordErrorRunnable(this, error));
    }
}
