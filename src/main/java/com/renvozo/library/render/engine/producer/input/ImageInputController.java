/*
 * Connects a bitmap input engine to the camera node lifecycle. A builder supplies optional
 * collaborators, and the constructor fills in defaults and configures an ImageInputEngine for
 * full-frame cropping. Frames arriving through onFrame first set the engine's preview size and
 * then dispatch the frame, while the lifecycle callbacks prepare EGL threads, start the engine,
 * and release the FPS monitor and the threads.
 */
package com.renvozo.library.render.engine.producer.input;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.callback.EventListener;
import com.renvozo.library.gl.engine.lifecycle.EngineController;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.frame.bitmap.FrameInfo;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraNodesFactory;
import com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor;
import com.renvozo.library.renderarch.arch.input.camerainput.NodesFactory;

public class ImageInputController implements LifecycleNode {
    private FpsMonitor cameraInput;
    private EngineManager previewInfo;
    private boolean paused = false;

    private final int channelCount = 2;
    private EventListener renderHost;
    private ImageInputEngine engine;
    private boolean enabled;
    private NodesServer nodesServer;

    private NodesFactory inputSource = new CameraNodesFactory();

    private ImageInputController(ControllerBuilder builder) {
        this.renderHost = builder.renderHost;
        // A null monitor or manager from the builder is replaced by a freshly built default, so
        // both fields are set after construction.
        this.cameraInput = builder.cameraInput == null ? (new FpsMonitor.Builder().build()) : builder.cameraInput;
        // Enabled only on API 19 (KitKat) or later and only when the builder flag, which defaults
        // to true, is set.
        setEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && builder.enabled);
        this.previewInfo = builder.previewInfo == null ? (new EngineManager()) : builder.previewInfo;
        this.engine = new ImageInputEngine();
        // A full unit rect with device orientation 90 and activity orientation 1 selects the
        // identity mapping of the default table in CameraPreviewInfoManager, so the crop covers
        // the whole rotated frame.
        engine.setValidRect(new RectF(0, 0, 1, 1));
        engine.setDeviceOrientation(90);
        engine.setActivityOrientation(1);
        engine.setCropOutputEnabled(true);
        setup();
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void setup() {
    }

    @Override
    public void onCreate(CameraContainer cameraNode) {
    }

    @Override
    public void onCreateWithState(CameraContainer cameraNode, Bundle savedInstanceState) {
    }

    @Override
    public void setNodesServer(NodesServer server) {
        this.nodesServer = server;
    }

    @AnyThread
    public void onFrame(@NonNull FrameInfo frame) {
        // The size task is handed to the engine before the frame is queued.
        engine.setPreviewTextureSize(frame.getWidth(), frame.getHeight());
        engine.dispatchFrame(frame);
    }

    public void onStartEvent(FrameProcessor processor) {
    }

    public void applyOptions(FrameProcessor... options) {
    }

    public EngineController getPreviewInfo() {
        return previewInfo;
    }

    @Override
    public void onStart(CameraContainer cameraNode) {
    }

    @Override
    public void onStartWithState(CameraContainer cameraNode, Bundle savedInstanceState) {
        // EGL threads are prepared here and released in onStop.
        this.previewInfo.prepareEglThreads(true);
    }

    public void onStopEvent(FrameProcessor processor) {
    }

    @Override
    public void onResume(CameraContainer cameraNode) {
    }

    @Override
    public void onResumeWithState(CameraContainer cameraNode, Bundle savedInstanceState) {
    }

    @Override
    public void onPause(CameraContainer cameraNode) {
        // paused starts false, so this prepares the EGL core and starts the engine.
        if (!this.paused) {
            this.previewInfo.prepareEglCore();
            this.engine.start();
        }
    }

    @Override
    public void onStop(CameraContainer cameraNode) {
        // Releases the FPS monitor, then the EGL threads prepared in onStartWithState.
        if (this.cameraInput != null) {
            this.cameraInput.release();
        }
        this.previewInfo.releaseEglThreads();
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * Fluent builder whose setters return the builder; collaborators left unset stay null until
     * the controller constructor substitutes defaults.
     */
    public static final class ControllerBuilder {
        private EventListener renderHost;
        private FpsMonitor cameraInput;
        private EngineManager previewInfo;
        private boolean enabled = true;

        public ControllerBuilder() {
        }

        public ControllerBuilder setPreviewInfo(EngineManager previewInfo) {
            this.previewInfo = previewInfo;
            return this;
        }

        public ControllerBuilder setRenderHost(EventListener renderHost) {
            this.renderHost = renderHost;
            return this;
        }

        public ControllerBuilder setCameraInput(FpsMonitor cameraInput) {
            this.cameraInput = cameraInput;
            return this;
        }

        public ControllerBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ImageInputController build() {
            return new ImageInputController(this);
        }
    }
}
