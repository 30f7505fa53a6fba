/*
 * Draws camera frames into a video encoder's input surface as a frame-processor stage. The
 * RecordEncoder is made at construction. On prepare, RecordStateListener stores the encoder's
 * input Surface and size here; VideoStateHandler then flips recording and registers this with the
 * camera input, and onFrame wraps the Surface in an EGL window surface. For each frame, process
 * rebases the timestamp, applies a filter or speed factor and an offset, and drops frames that
 * come faster than the frame rate. It then draws with rotation, mirroring and an optional
 * watermark and submits the frame with that presentation time.
 */
package com.renvozo.library.camera.component.videorecorder.audio;

import android.annotation.TargetApi;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import com.renvozo.library.camera.component.videorecorder.filter.FrameFilter;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.WindowSurface;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.gl.render.data.Watermark;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.gl.util.TextureUtils;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInput;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TextureEncodeReceiver extends FrameProcessor {

    private static final String TAG = "EncodeTextureOutputReceiver";

    private boolean mirrored;
    RecordEncoder recorder;
    private WindowSurface eglSurface;
    private WatermarkDrawer watermarkDrawer;
    /**
     * 编码器关联的Surface
     */
    Surface surface;
    /**
     * 编码器关联的Surface尺寸
     */
    Size outputSize;

    private int rotation = 90;

    /***
     * 录制暂停标记
     */
    private boolean paused = false;
    /**
     * 时间偏移
     */
    private long timeOffsetNs = 0L;
    /**
     * 是否绘制水印
     */
    private boolean watermarkEnabled = false;
    private float speed = 1f;
    CameraInput cameraInput;
    /**
     * The value -1 means unset. process takes the first valid frame timestamp as the zero point,
     * and onVideoShouldStart resets it for each recording.
     */
    long firstTimestampNs = -1L;
    /**
     * 编码器允许接收Frame的标记
     */
    volatile boolean recording = false;
    float lastFrameTimeNs;
    float frameIntervalNs;

    private int textureId = 0;
    private int fboWidth = 0;
    private int fboHeight = 0;
    private int fboId = 0;
    /**
     * Set when renderFrame has drawn a new frame into textureId. process then uses that texture
     * once and clears the flag, and falls back to its input texture otherwise.
     */
    private boolean textureDirty = false;
    private FrameFilter frameFilter;
    /**
     * Set by WatermarkRunnable and onFrame, then consumed by updateWatermark on the next
     * watermarked frame, so the drawer is built inside the frame path.
     */
    boolean watermarkPending;
    Watermark watermark;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public TextureEncodeReceiver() {
        initRecorder();
    }

    /**
     * Rebuilds the watermark drawer only when a change is pending, releasing the old drawer before
     * creating the new one.
     */
    private void updateWatermark() {
        if (!watermarkPending) {
            return;
        }
        watermarkPending = false;
        if (watermarkDrawer != null) {
            watermarkDrawer.release();
            watermarkDrawer = null;
        }
        watermarkDrawer = WatermarkDrawer.create(watermark);
    }

    /**
     * Registers the callbacks that later supply surface and outputSize and that toggle recording;
     * video is enabled on the encoder.
     */
    private void initRecorder() {
        recorder = new RecordEncoder();
        recorder.initialize();
        recorder.setVideoEnabled(true);
        recorder.addRecordCallback(new RecordStateListener(this));
        recorder.setVideoListener(new VideoStateHandler(this));
    }

    /**
     * Deletes the texture and framebuffer if present and zeroes the size, so the next renderFrame
     * sees a mismatch and rebuilds both. It needs the GL context to be current.
     */
    private void releaseFbo() {
        if (textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
        if (fboId != 0) {
            int[] ids = new int[1];
            ids[0] = fboId;
            GLES20.glDeleteFramebuffers(1, ids, 0);
            fboId = 0;
        }
        fboWidth = 0;
        fboHeight = 0;
        textureDirty = false;
    }

    /**
     * 获取录制器
     *
     * @return 录制器
     */
    public RecordEncoder getRecorder() {
        return recorder;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * GL-context teardown: frees the FBO, the watermark drawer and the EGL window surface.
     * eglSurface is not null-checked, so onFrame must have run first.
     */
    @Override
    public void reset() {
        CameraLog.debug(TAG, "onReleaseGLContext");
        releaseFbo();
        if (watermarkDrawer != null) {
            watermarkDrawer.release();
            watermarkDrawer = null;
        }
        eglSurface.release();
        eglSurface = null;
    }

    /**
     * Gates this stage. It returns false while not recording or when the encoder's EGL surface
     * cannot be made current, and on success that surface is left current for the frame calls that
     * follow. Requires eglSurface to exist once recording is true.
     */
    @Override
    public boolean isEnabled() {
        if (!recording) {
            return false;
        }
        if (!eglSurface.makeCurrent()) {
            return false;
        }
        return true;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
    }

    public void setFrameFilter(FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    /**
     * Posted to the render engine's handler so the watermark is stored on that thread; cameraInput
     * must be set first.
     */
    public void setWatermark(Watermark watermark) {
        CameraLog.debug(TAG, "post setWaterMark");
        cameraInput.getRenderEngine().getHandler().post(new WatermarkRunnable(this, watermark));
    }

    public void setCameraInput(CameraInput cameraInput) {
        this.cameraInput = cameraInput;
    }

    /**
     * Speeds at or below 0.00001 are logged and ignored, which keeps the divisor in process
     * positive.
     */
    public void setSpeed(float speed) {
        if (speed <= 0.00001f) {
            if (CameraLog.isEnabled()) {
                CameraLog.error(TAG, "invalid record speed:" + speed);
            }
            return;
        }
        this.speed = speed;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Copies an external OES camera texture into an owned 2D texture through an FBO, which process
     * then encodes instead of its input texture. left and top serve as the FBO width and height. A
     * change in either, or a missing texture or FBO, triggers a rebuild.
     */
    public void renderFrame(FrameInput drawer, int oesTexture, int left, int top) {
        if (!recording) {
            return;
        }
        int ret[] = new int[1];

        if (textureId == 0 || fboId == 0 || fboWidth != left || fboHeight != top) {
            //尺寸变了，重新绑定
            releaseFbo();
            fboWidth = left;
            fboHeight = top;

            //1.创建2d纹理
            TextureUtils.createTexture(ret, fboWidth, fboHeight);
            textureId = ret[0];

            //2.绑定fbo
            ret[0] = 0;
            GLES20.glGenFramebuffers(1, ret, 0);
            fboId = ret[0];
            ret[0] = 0;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                //绑定失败
                if (CameraLog.isEnabled()) {
                    CameraLog.error(TAG, "bind fbo error");
                }
                return;
            }
        }

        //3.绘制到fbo
        ret[0] = oesTexture;
        drawer.getOutputSource().draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_BUFFER, ret, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, fboId,
                GlConstants.IDENTITY_MATRIX, GlConstants.TEXTURE_MATRIX);
        textureDirty = true;
    }

    /**
     * Stores the offset in nanoseconds: 1500 ms becomes 1,500,000,000 ns, which process subtracts
     * from each rebased timestamp.
     */
    public void setTimeOffset(long timeOffsetMs) {
        this.timeOffsetNs = timeOffsetMs * 1000000;
    }

    /**
     * Wraps the encoder's input Surface in an EGL window surface using the given helper and makes
     * it current. surface must already have been set by RecordStateListener on prepare. Setting
     * watermarkPending forces the watermark drawer to be rebuilt for this context.
     */
    @Override
    public void onFrame(EglHelper helper) {
        eglSurface = new WindowSurface(helper, surface, false);
        if (CameraLog.isEnabled()) {
            CameraLog.info(TAG, "[EGLLifecycle] Surface mVideoWindowSurface create:" + eglSurface);
        }
        //使用此Surface
        eglSurface.makeCurrent();
        //准备水印
        watermarkPending = true;
    }

    /**
     * Returning true without drawing means the frame was consumed on purpose: paused, filtered,
     * before the offset, or dropped for rate. false is returned only for a negative timestamp.
     */
    @Override
    public boolean process(FrameInput drawer, FrameData textureObject, int inputTexture) {
        if (paused) {
            return true;
        }
        long timestampNs = textureObject.timestamp;
        if (timestampNs < 0) {
            if (CameraLog.isEnabled()) {
                CameraLog.error(TAG, "invalid surface texture timestamp");
            }
            return false;
        }
        if (firstTimestampNs < 0) {
            firstTimestampNs = timestampNs;
        }
        // Both times start from the first frame. Without a filter, recordNs is divided by speed:
        // at speed 2, a frame 1,000,000,000 ns in is stamped 500,000,000 ns. preEffectNs keeps the
        // real elapsed time.
        long preEffectNs = timestampNs - firstTimestampNs;
        // 这个变量辅助差帧逻辑
        long recordNs = timestampNs - firstTimestampNs;
        // 约定preEffectNs主要用于差帧判断，recordNs主要用于录制
        if (frameFilter != null) {
            if (!frameFilter.shouldRecord(preEffectNs)) {
                // 跳过该帧
                return true;
            }
            // 计算录制时间戳
            recordNs = frameFilter.mapTimestamp(preEffectNs);
        } else {
            recordNs = (long) (recordNs / speed);
        }
        // 时间偏移
        if (recordNs < timeOffsetNs) {
            return true;
        }
        //重设置开始时间点
        recordNs -= timeOffsetNs;
        preEffectNs -= timeOffsetNs;
        // The rate limit applies only to sped-up or filtered recording. A frame less than one
        // interval after the last encoded one is not drawn, but its real time still goes to the
        // encoder with -1 as the video time. Example with a 30 fps encoder and 30 fps input at
        // speed 2: record times are about 16.7 ms apart against a 33.3 ms interval, so about every
        // other frame is dropped.
        if ((speed > 1.01f || frameFilter != null) && (recordNs - lastFrameTimeNs) < frameIntervalNs) {
            //差帧
            //继续通知时间戳，但是不录制
            recorder.onVideoFrameAvailable(-1, preEffectNs / 1000);
            return true;
        }
        //视频编码时间戳
        lastFrameTimeNs = recordNs;
        int texture = textureDirty ? textureId : inputTexture;
        textureDirty = false;
        FrameSource inputSource = drawer.getInputSource();
        FrameSource outputSource = drawer.getOutputSource();
        //绘制纹理
        drawTexture(outputSource, mirrored, texture, outputSize.width, outputSize.height, rotation, textureObject.rotation);
        //绘制水印
        if (watermarkEnabled) {
            updateWatermark();
            if (watermarkDrawer != null) {
                watermarkDrawer.draw(inputSource, outputSize);
            }
        }
        //设置帧时间戳
        eglSurface.setPresentationTime(recordNs);
        //通知录制时间搓
        recorder.onVideoFrameAvailable(recordNs / 1000, preEffectNs / 1000);
        //提交帧
        eglSurface.swapBuffers();
        return true;
    }

    /**
     * Draws to framebuffer 0, the current EGL window surface, at the encoder size; mirroring swaps
     * in MIRROR_MATRIX as the texture transform. rotateSteps picks a quarter-turn matrix: with
     * rotation 90 and frame rotation 270, (90 - 270 + 360) % 360 / 90 = 2.
     */
    private void drawTexture(FrameSource outputSource, boolean mirrored, int texture, int outputWidth, int outputHeight, int rotation, int frameRotation) {
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        float[] textureCoords = mirrored ? GlConstants.MIRROR_MATRIX : GlConstants.IDENTITY_MATRIX;
        int[] textures = new int[1];
        textures[0] = texture;
        int rotateSteps = ((rotation - frameRotation) + 360) % 360 / 90;
        outputSource.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_BUFFER, textures, GLES20.GL_TEXTURE_2D, 0, textureCoords,
                GlConstants.ROTATION_MATRICES[rotateSteps]
        );
    }

    @Override
    public String getName() {
        return TAG;
    }


}
