/*
 * Abstract render stage that turns each camera frame into a StageDataContainer carrying an FBO and
 * a snapshot of camera and capture parameters. Setters on any thread wrap values in small Runnable
 * tasks sent through post, which write the shared RenderState; handleFrameAvailable, reached
 * through RenderController.renderNow, reads it on the render thread. Containers come from a
 * bounded queue filled in onPrepare, and each must come back through recycleFrame or the next take
 * waits. setBufferProducer and onPrepare must both run before a frame is handled; onRelease frees
 * the FBOs and the cache.
 */
package com.renvozo.library.render.producer;

import android.graphics.RectF;
import android.support.annotation.AnyThread;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.render.arch.data.frame.stage.CaptureParams;
import com.renvozo.library.render.arch.data.frame.stage.ImageInfo;
import com.renvozo.library.render.arch.data.frame.stage.RenderParamInfo;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.arch.input.BufferProducer;
import com.renvozo.library.render.gl.fbo.FrameBuffer;
import com.renvozo.library.render.gl.fbo.cache.FboCache;
import com.renvozo.library.render.gl.fbo.cache.FboFactory;
import com.renvozo.library.render.util.FpsLimiter;
import com.renvozo.library.camera.support.TraceUtil;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraParams;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FrameProducer extends BaseRenderer {
    /**
     * Every container made in onPrepare, kept so onRelease can release FBOs even on containers
     * still held downstream.
     */
    private final List<StageDataContainer> pooledFrames = new LinkedList<>();
    /**
     * Consulted only when no capture is armed, so a capture frame is never dropped by the limit;
     * setRenderMaxFps replaces the cap.
     */
    private final FpsLimiter fpsLimiter = new FpsLimiter(-1);
    /**
     * 是否激活渲染消耗
     */
    private boolean frameEnabled = true;
    /**
     * 等待生产的帧数缓冲空间的尺寸
     */
    private int queueSize;
    /**
     * 等待生产的帧队列,帧消耗后将归还到生产队列
     */
    private ArrayBlockingQueue<StageDataContainer> produceQueue;
    /**
     * 是否有等待生产的Buffer帧
     */
    private boolean pendingFrame;
    /**
     * 生产着
     */
    private BufferProducer bufferProducer;
    /**
     * 生产结果的FBO
     */
    private FboCache textureCache;
    /**
     * Tasks write this state and packRenderParams snapshots it for each frame.
     */
    final RenderState renderState = new RenderState();

    /**
     * Surface size the cached FBOs belong to; packRenderParams compares it in either orientation,
     * and RenderController.setSize can preset it.
     */
    private int cachedWidth;
    private int cachedHeight;
    private RenderController controller = new RenderController();

    /**
     * bufferCount is both the queue capacity and the number of containers onPrepare creates; 0
     * makes the ArrayBlockingQueue constructor throw IllegalArgumentException there.
     */
    public FrameProducer(CameraEngine engine, int bufferCount) {
        super(engine);
        queueSize = bufferCount;
    }

    public RenderController getController() {
        return controller;
    }

    /**
     * Called from {@link #flushPendingFrame()} when a held back frame is pending.
     */
    public abstract void renderFrame();

    private boolean isRenderLimited() {
        return fpsLimiter.isLimited();
    }

    private void consumeLimit() {
        fpsLimiter.consume();
    }

    private boolean isEnabled() {
        return frameEnabled;
    }

    /**
     * When a capture is armed, this passes the surface texture size to updateTextureSize and
     * rewrites the preview texture size with its current value. It then returns true so the caller
     * bypasses the fps limit; otherwise it returns false.
     */
    private boolean handleCaptureUpdate() {
        if (renderState.renderParams.needCapture) {
            CameraLog.log(getLogTag(), "skip updateTexImage when need capture");
            Size size = renderState.cameraParams.getSurfaceTextureSize();
            renderState.cameraParams.updateTextureSize(size);
            Size textureSize = renderState.cameraParams.getPreviewTextureSize();
            renderState.cameraParams.setPreviewTextureSize(textureSize.width, textureSize.height);
            return true;
        }

        return false;
    }

    /**
     * Stops with notifyResult(-1, ...) at the first failed check: stage prepared and not stopped,
     * buffer producer prepared, engine active. After that it takes a container, packs params
     * (which attaches a fresh FBO) and reports 0.
     */
    @RenderThread
    private void handleFrameAvailable() {
        String tips = "handleFrameAvailable return .state:" + state;
        boolean success = state.equals("STATE_PREPARE_FINISH") && !stopped;
        if (!success) {
            notifyResult(-1, null, tips);
            return;
        }

        tips = "handleFrameAvailable return ,producer state:" + bufferProducer.getState();
        success = "STATE_PREPARE_FINISH".equals(bufferProducer.getState());
        if (!success) {
            notifyResult(-1, null, tips);
            return;
        }

        tips = "handleFrameAvailable return,engine state :" + engine.getName();
        success = engine.isActive();
        if (!success) {
            notifyResult(-1, null, tips);
            return;
        }

        // A busy producer sets pendingFrame so flushPendingFrame can render the frame later,
        // though the caller still gets -1 with no message.
        if (bufferProducer.isBusy()) {
            pendingFrame = true;
            notifyResult(-1, null, null);
            return;
        }
        // While disabled by setFrameEnabled(false), the frame is dropped with no notifyResult call
        // at all.
        if (!isEnabled()) {
            return;
        }

        //流程验证结束
        if (!handleCaptureUpdate()) {
            // consumeLimit runs only for a frame that passed the limit check.
            if (isRenderLimited()) {
                notifyResult(-1, null, "skip one frame");
                return;
            }
            consumeLimit();
        }

        StageDataContainer frameBuffer;
        try {
            // take waits until some container comes back through recycleFrame, so with every
            // container held downstream the render thread blocks here.
            frameBuffer = produceQueue.take();
            // The old FBO goes back to the cache before the reset, so packRenderParams can attach
            // one sized for the current surface.
            textureCache.recycle(frameBuffer.fbo);
            frameBuffer.fbo = null;
            frameBuffer.reset();
        } catch (InterruptedException e) {
            if (CameraLog.isEnabled()) {
                CameraLog.logError(getLogTag(), e);
            }
            notifyResult(-1, null, e.getMessage());
            return;
        }

        // The subclass hook runs before packing, so frameBuffer.fbo is still null here.
        onFrameProduced(frameBuffer);

        packRenderParams(frameBuffer);

        FrameBuffer inputBuffer = frameBuffer.fbo;
        // An FBO with a non-positive width or height is reported with -1, and this method does not
        // put the container back into produceQueue.
        if (inputBuffer == null || inputBuffer.getWidth() <= 0 || frameBuffer.fbo.getHeight() <= 0) {
            CameraLog.log(getLogTag(), "draw error!drawingFbo width or height equal zero! drawingFbo is null!!");
            notifyResult(-1, frameBuffer, null);
            TraceUtil.endTrace();
            return;
        }

        tips = "frame available but surfaceEngine not prepared";
        // only reported as an error while the state is not prepared and the stage is not stopped
        success = state.equals("STATE_PREPARE_FINISH") || stopped;
        if (!success) {
            notifyResult(-1, frameBuffer, tips);
            return;
        }
        // The container stays out of produceQueue until someone passes it to recycleFrame.
        notifyResult(0, frameBuffer);
    }

    public void setActivityOrientation(int orientation) {
        post(new ActivityOrientationTask(this, orientation), "setActivityOrientation");
    }

    public void setSurfaceSize(int width, int height) {
        post(new SizeTask(this, width, height));
    }

    public void setTimestamp(long timestamp) {
        post(new TimestampTask(this, timestamp));
    }

    /**
     * If post returns false, the rect is written directly from the calling thread, so the value
     * still lands.
     */
    public void setValidRect(RectF validRect) {
        boolean success = post(new ValidRectTask(this, validRect), "setValidRect");
        if (!success) {
            if (CameraLog.isEnabled()) {
                CameraLog.log(getLogTag(), "post setValidRect fail,set on other thread:" + validRect.toString());
            }
            renderState.cameraParams.setValidRect(validRect);
        }
    }

    protected void onFrameProduced(StageDataContainer frameBuffer) {

    }

    /**
     * Arms a capture for a later frame; a null captureFrameSize means the surface texture size. A
     * second request whose task runs before any frame is packed overwrites the first request's
     * fields.
     */
    public void requestCapture(
            final CaptureCallbacks.PictureListener frameCallback,
            final CaptureCallbacks.PictureListener pictureCallback,
            final int rotation,
            final Size captureFrameSize,
            final boolean mirror) {
        post(new CaptureTask(this, captureFrameSize, frameCallback, pictureCallback, rotation, mirror));
    }

    /**
     * Its state and busy flag are read on every handleFrameAvailable.
     */
    public void setBufferProducer(BufferProducer bufferProducer) {
        this.bufferProducer = bufferProducer;
    }

    public void setPreviewSize(int width, int height) {
        post(new PreviewSizeTask(this, width, height), "setPreviewTextureSize");
    }

    @RenderThread
    protected void packRenderParams(StageDataContainer frameBuilder) {
        renderState.cameraParams.refresh();
        // A swap of width and height is not a resize: cached 1080x1920 matches a surface of
        // 1920x1080, so rotation keeps the cached FBOs.
        boolean resize = !(cachedWidth == renderState.cameraParams.getSurfaceWidth()
                && cachedHeight == renderState.cameraParams.getSurfaceHeight()
                || cachedHeight == renderState.cameraParams.getSurfaceWidth()
                && cachedWidth == renderState.cameraParams.getSurfaceHeight());

        // The cached size is updated first, so the remove calls below target the new size in both
        // orientations.
        if (resize) {
            cachedWidth = renderState.cameraParams.getSurfaceWidth();
            cachedHeight = renderState.cameraParams.getSurfaceHeight();
        }

        if (resize) {
            CameraLog.log(getLogTag(), "clear cache");
            textureCache.trim();
            textureCache.remove(cachedWidth, cachedHeight);
            textureCache.remove(cachedHeight, cachedWidth);
            textureCache.clear();
        }
        RenderParamInfo renderParam = frameBuilder.paramInfo;
        renderParam.timestamp = renderState.timestamp;
        renderParam.sizeChanged = resize;


        renderParam.previewParams.backFacing = !renderState.cameraParams.isFrontFacing();
        renderParam.previewHeight = renderState.cameraParams.getPreviewHeight();
        renderParam.previewWidth = renderState.cameraParams.getPreviewWidth();
        renderParam.validRect.set(renderState.cameraParams.getValidRect());


        ImageInfo networkState = renderParam.imageInfo;
        networkState.cameraInfo.set(renderState.cameraParams.getCameraInfo());
        networkState.deviceOrientation = renderState.cameraParams.getDeviceOrientation();
        networkState.activityOrientation = renderState.cameraParams.getActivityOrientation();
        networkState.displayInfo.set(renderState.cameraParams.getDisplayInfo());
        networkState.surfaceSize.set(renderState.cameraParams.getSurfaceWidth(), renderState.cameraParams.getSurfaceHeight());

        // Only this frame copies the armed capture, because needCapture is cleared right after.
        // frontMirror needs mirroring enabled and front facing together.
        if (renderState.renderParams.needCapture) {
            renderParam.captureParams.copyFrom(renderState.renderParams);
            renderParam.captureParams.frontMirror = renderState.cameraParams.isMirrorEnabled()
                    && renderState.cameraParams.isFrontFacing();
            renderState.renderParams.needCapture = false;
            renderState.cameraParams.restoreTextureSize(renderState.cameraParams.getSavedTextureSize());
            CameraLog.log(getLogTag(), "packRenderParamInfo SurfaceTextureSize w，h:"
                    + renderState.cameraParams.getSurfaceTextureSize().width + " "
                    + renderState.cameraParams.getSurfaceTextureSize().height);
        }
        // Obtained after any resize clear, at surface width by height; handleFrameAvailable then
        // checks it for null or a non-positive size.
        frameBuilder.fbo = textureCache.obtain(renderState.cameraParams.getSurfaceWidth(),
                renderState.cameraParams.getSurfaceHeight());
    }

    public void setCameraFacing(boolean frontFace) {
        if (CameraLog.isEnabled()) {
            CameraLog.log(getLogTag(), "setCameraFacing");
        }
        post(new CameraFacingTask(this, frontFace), "setCameraFacing");
    }

    /**
     * Returns whether post accepted the task; unlike setValidRect, nothing is applied when it
     * returns false.
     */
    public boolean setDeviceOrientation(int processOrientation) {
        if (CameraLog.isEnabled()) {
            CameraLog.log(getLogTag(), "new processOrientation:" + processOrientation);
        }
        return post(new OrientationTask(this, processOrientation), "setDeviceOrientation");
    }

    /**
     * Changes fpsLimiter immediately on the calling thread rather than through post.
     */
    public void setRenderMaxFps(int fps) {
        if (CameraLog.isEnabled()) {
            CameraLog.log(getLogTag(), "setRenderMaxFps:" + fps);
        }
        fpsLimiter.setMaxFps(fps);
    }

    /**
     * Returns a container to produceQueue so handleFrameAvailable can take it again, and put
     * blocks while the queue is full. A null container, or a queue not yet created by onPrepare,
     * ends in the NullPointerException branch and is only logged.
     */
    @AnyThread
    public void recycleFrame(StageDataContainer stage) {
        String errorTips;
        try {
            produceQueue.put(stage);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            errorTips = "return fbo into produce queue failed";
        } catch (NullPointerException e) {
            e.printStackTrace();
            errorTips = "return fbo into produce queue failed ,stageDataContainer is null";
        }
        CameraLog.logError(getLogTag(), errorTips);
    }

    public void setAutoMirrorDisabled(boolean autoMirrorDisabled) {
        post(new AutoMirrorTask(this, autoMirrorDisabled), "setDisableAutoMirrorWhenCapturing");
    }

    /**
     * Written straight into cameraParams rather than posted; it feeds frontMirror on the next
     * capture.
     */
    public void setMirror(boolean mirror) {
        renderState.cameraParams.setMirrorEnabled(mirror);
    }

    public void setFrameEnabled(boolean frameEnabled) {
        this.frameEnabled = frameEnabled;
    }

    /**
     * Clears the flag before renderFrame, so a frame held back again sets it anew.
     */
    @RenderThread
    public void flushPendingFrame() {
        if (pendingFrame) {
            pendingFrame = false;
            renderFrame();
        }
    }

    /**
     * Builds a queue of queueSize empty containers, each also recorded in pooledFrames, plus a new
     * FBO cache. pendingFrame is reset so no earlier frame is replayed; if interrupted, the queue
     * keeps only the containers added so far.
     */
    @Override
    protected void onPrepare() {
        pendingFrame = false;
        produceQueue = new ArrayBlockingQueue<>(queueSize);
        try {
            for (int index = 0; index < queueSize; index++) {
                StageDataContainer frame = new StageDataContainer();
                produceQueue.put(frame);
                pooledFrames.add(frame);
            }
        } catch (InterruptedException e) {
            CameraLog.log(getLogTag(), "[LifeCycle]init produce queue failed", e);
        }

        textureCache = new FboCache(new FboFactory());
    }

    /**
     * Disarms any capture, releases each FBO still attached to a pooled container, empties the
     * queue and drops the cache. onPrepare must run again before frames are handled.
     */
    @Override
    protected void onRelease() {
        renderState.renderParams.needCapture = false;
        for (StageDataContainer pooledFrame : pooledFrames) {
            FrameBuffer frameBuffer = pooledFrame.fbo;
            if (frameBuffer != null) {
                frameBuffer.release();
                pooledFrame.fbo = null;
            }
        }
        pooledFrames.clear();

        if (produceQueue != null) {
            produceQueue.clear();
        }
        if (textureCache != null) {
            textureCache.clear();
            textureCache = null;
        }
    }

    /**
     * Callbacks told of each camera texture, on the render thread.
     */
    private final List<FrameCallback> frameCallbacks = new CopyOnWriteArrayList<>();
    /**
     * These same two objects are passed to every callback on every frame.
     */
    private final FrameInput callbackInput = new FrameInput();
    private final FrameInfo callbackInfo = new FrameInfo();

    /**
     * A callback already present is not added twice; the copy-on-write list lets add and remove
     * run while notifyFrameCallbacks iterates.
     */
    public void addFrameCallback(FrameCallback callback) {
        if (!frameCallbacks.contains(callback)) {
            frameCallbacks.add(callback);
        }
    }

    public void removeFrameCallback(FrameCallback callback) {
        frameCallbacks.remove(callback);
    }

    /**
     * Hands the camera texture of the current frame, at the preview texture size, to the frame
     * callbacks.
     */
    @RenderThread
    protected void notifyFrameCallbacks(int texture) {
        if (frameCallbacks.isEmpty()) {
            return;
        }
        // The size passed is the preview texture size, not the surface size, and sourceId is
        // always 0 here.
        Size size = renderState.cameraParams.getPreviewTextureSize();
        for (FrameCallback callback : frameCallbacks) {
            callback.onFrameAvailable(callbackInput, 0, callbackInfo, texture, size.width, size.height);
        }
    }

    /**
     * What a frame callback is told about the frame besides its texture; nothing yet.
     */
    public static class FrameInfo {
    }

    /**
     * Told of each camera texture: the programs to draw it with, the number of the source (0 for
     * the camera), the texture and its size.
     */
    public interface FrameCallback {
        void onFrameAvailable(FrameInput drawer, int sourceId, FrameInfo info, int texture, int width, int height);
    }

    /**
     * Only FrameProducer and the tasks in this package can write renderParams and timestamp;
     * cameraParams is public.
     */
    public static class RenderState {
        public final CameraParams cameraParams = new CameraParams();
        final CaptureParams renderParams = new CaptureParams();
        long timestamp;
    }

    public class RenderController {
        /**
         * Presetting this to the coming surface size makes the next packRenderParams see no resize
         * and keep the cache.
         */
        public void setSize(int w, int h) {
            cachedWidth = w;
            cachedHeight = h;
        }

        public int getPreviewWidth() {
            return renderState.cameraParams.getPreviewWidth();
        }

        public int getDeviceOrientation() {
            return renderState.cameraParams.getDeviceOrientation();
        }

        public int getSurfaceHeight() {
            return renderState.cameraParams.getSurfaceHeight();
        }

        public int getSurfaceWidth() {
            return renderState.cameraParams.getSurfaceWidth();
        }

        public void resetCache() {
            renderState.cameraParams.refresh();
        }

        public void renderNow() {
            handleFrameAvailable();
        }
    }
}
