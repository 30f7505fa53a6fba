/*
 * Abstract base for camera renderers that joins the camera node system as a render listener,
 * segmentation listener and action node. It gives nearly every callback an empty default, so
 * subclasses override only the ones they use. It holds the shared state that subclasses read: the
 * context, the engine whose render thread receives work, the latest camera settings, the
 * orientation and the flip flag. Work meant for the render thread goes through runOnRenderThread,
 * which forwards it to the engine only while the active flag is set and the mode is not
 * MODE_ALTERNATE. The native filter library is initialized once per process, on the first
 * onCreateWithState call.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.core.MTFilterLibrary;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.component.segmentdetector.SegmentDetectionListener;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;

public abstract class BaseCameraRenderer implements CameraRenderListener, SegmentDetectionListener, CameraActionNode {

    /**
     * Static, so the native library init in onCreateWithState runs once per process rather than
     * once per renderer instance.
     */
    private static boolean ndkInitialized = false;
    /**
     * Volatile because onStartPreview() and onStopPreview() may be called on a different thread than the callers of
     * runOnRenderThread.
     */
    private volatile boolean active;
    protected Context context;
    /**
     * Defaults to 90 until setOrientation(int) delivers the real orientation.
     */
    protected int rotation = 90;
    protected MTCamera.CameraSettings cameraConfig;

    /**
     * Engine whose render engine executes the runnables passed to runOnRenderThread.
     */
    protected com.renvozo.library.gl.engine.lifecycle.EngineManager renderer;

    private boolean mirrored;
    protected boolean flipped;

    /**
     * True only after setMode received MODE_ALTERNATE; while it is true, runOnRenderThread
     * discards its runnables.
     */
    private boolean landscape = false;

    private boolean recording;
    protected boolean faceEnabled;

    protected BaseCameraRenderer(Context context, com.renvozo.library.gl.engine.lifecycle.EngineManager engine, boolean flipped) {
        this.flipped = flipped;
        this.context = context;
        this.renderer = engine;
    }

    @Override
    public boolean isHairSegmentEnabled() {
        return faceEnabled;
    }

    @Override
    public boolean isBodySegmentEnabled() {
        return recording;
    }

    /**
     * Runnables are dropped, not queued, when the active flag is false or the renderer is in
     * MODE_ALTERNATE, and the caller gets no sign that the work was skipped.
     */
    @AnyThread
    protected void runOnRenderThread(final Runnable runnable) {
        if (!active) {
            return;
        }
        if (!landscape) {
            renderer.getRenderEngine().runOnRenderThread(runnable);
        }
    }

    @Override
    public void onCreateWithState(@NonNull CameraContainer container, @Nullable Bundle state) {
        // The check and the set are not synchronized, so this relies on onCreateWithState() being called from a
        // single thread.
        if (!ndkInitialized) {
            ndkInitialized = true;
            MTFilterLibrary.ndkInit(context);
        }
    }

    @Override
    public void setNodesServer(NodesServer server) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    protected void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setFaceEnabled(boolean faceEnabled) {
        this.faceEnabled = faceEnabled;
    }

    /**
     * The callbacks with empty bodies are defaults, so that subclasses override only the ones they
     * need.
     */
    @Override
    public void onCreate(CameraContainer container) {

    }

    @Override
    public void onStartWithState(CameraContainer container, Bundle state) {

    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onResumeWithState(CameraContainer container, Bundle state) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onStop(CameraContainer container) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onStartPreview() {
        active = false;
    }

    @Override
    public void onStopPreview() {
        active = true;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onFaceDataDetected(MTFaceData faceData) {

    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio ratio, @NonNull MTCamera.AspectRatio realRatio) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onTextureChanged(int action, int x, int y) {

    }

    @Override
    public void onBodyTextureChanged(int action, int x, int y) {

    }

    @Override
    public void onSkyTextureChanged(int action, int x, int y) {
    }

    @Override
    public void onPreviewRectUpdated(RectF displayRect, boolean isInMultiWindowMode, Rect previewRect, boolean isCover, Rect orientedPreviewRect) {

    }

    @Override
    public void onFocus() {

    }

    @Override
    public void configure(DetectionConfig info) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onCameraAttached(MTCamera mtCamera, MTCamera.CameraSettings cameraSettings) {
        // Replaced on every attach, so subclasses always read the latest settings, and
        // cameraConfig stays null until the first attach.
        cameraConfig = cameraSettings;
    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraSettings) {

    }

    @Override
    public boolean isFaceDetectionEnabled() {
        return mirrored;
    }

    /**
     * Hook for subclasses to free their resources; it does nothing here.
     */
    public void release() { }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public void setMode(int mode) {
        // For example, mode 1 (MODE_ALTERNATE) sets landscape to true. A mode of 0, or any other
        // value, sets it to false and lets runOnRenderThread forward again, still subject to the
        // active flag.
        landscape = mode == RenderModeDef.MODE_ALTERNATE;
    }

    @Override
    public void setOrientation(int orientation) {
        this.rotation = orientation;
    }

    @Override
    public void updateTransform(int degree) {

    }

    /**
     * Redeclared as abstract so that each concrete renderer must supply its own frame renderer.
     */
    @Override
    public abstract com.renvozo.library.gl.engine.render.RenderPipeline.FrameRenderer getRenderConfig();

    @Override
    public boolean isSkySegmentEnabled() {
        // Sky segmentation is reported as off unless a subclass overrides this method.
        return false;
    }

    @Override
    public void onReset() {

    }



    @Override
    public void onSegmentAvailable(boolean enabled) {

    }

    @Override
    public void clearBuffer() {

    }


    @Override
    public void onCapture(String newText) {

    }

    @Override
    public void onCaptureEnd(String newText) {

    }

    @Override
    public void lockZoom() {

    }
}
