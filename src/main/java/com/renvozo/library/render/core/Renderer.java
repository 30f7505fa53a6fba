/*
 * Ties a frame producer to the lifecycle of the primary GL engine. The producer is prepared each
 * time the EGL core changes, and it is stopped and then released when the engine releases. Start,
 * stop and preview-size calls are passed straight to the producer, while surface start is queued
 * on the producer's own task queue. Frames come back through onFrameResult. There, successful
 * frames in continuous mode wake the render callbacks, and every non-null frame goes back to the
 * producer's pool. The renderMode field here is its own value and is separate from RenderConfig's.
 */
package com.renvozo.library.render.core;

import android.os.Handler;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.lifecycle.EglLifecycleListener;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.core.config.RenderConfig;
import com.renvozo.library.render.core.listener.ListenerManager;
import com.renvozo.library.render.producer.FrameProducer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Drives the input stage of a render manager on the primary GL engine: prepares and releases it
 * with the GL context, starts and stops it, passes the preview size on, and takes the frames it
 * produces, telling the render callbacks and returning each frame to the pool.
 */
public class Renderer implements EglLifecycleListener, FrameDispatcher.Receiver {
    private final EngineManager engineManager;
    private final boolean multiThreadRendering;
    private final ListenerManager listenerManager = new ListenerManager();
    private FrameProducer input;
    private int renderMode = RenderConfig.RENDER_MODE_CONTINUOUSLY;

    public Renderer(EngineManager engineManager, boolean multiThreadRendering) {
        this(engineManager, multiThreadRendering, null);
    }

    /**
     * Registering with the primary engine is what makes onEglCoreChanged and onRelease reach this
     * object.
     */
    public Renderer(EngineManager engineManager, boolean multiThreadRendering, FrameProducer input) {
        this.engineManager = engineManager;
        this.multiThreadRendering = multiThreadRendering;
        setInputEngine(input);
        engineManager.getPrimaryEngine().addListener(this);
    }

    /**
     * Detaching from the old producer first means it stops delivering frames here. A null input
     * leaves the renderer with no producer, and the methods below that use input need one set.
     */
    public void setInputEngine(FrameProducer input) {
        if (this.input != null) {
            this.input.removeReceiver(this);
        }
        this.input = input;
        if (input != null) {
            input.addReceiver(this);
        }
    }

    public FrameProducer getInputEngine() {
        return input;
    }

    public EngineManager getEngineManager() {
        return engineManager;
    }

    public ListenerManager getListenerManager() {
        return listenerManager;
    }

    public boolean isMultiThreadRendering() {
        return multiThreadRendering;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Returns false when the primary engine has no handler yet, so the task is dropped rather than
     * queued.
     */
    public boolean post(Runnable task) {
        Handler handler = engineManager.getPrimaryEngine().getHandler();
        return handler != null && handler.post(task);
    }

    /**
     * Starts the input on the render thread, which makes its surface.
     */
    public void initSurface() {
        input.queueTask(new Runnable() {
            @Override
            public void run() {
                input.start();
            }
        });
    }

    public void setPreviewSize(int width, int height) {
        input.setPreviewSize(width, height);
    }

    public void setPreviewParams(MTCamera.PreviewSize previewSize) {
        setPreviewSize(previewSize.width, previewSize.height);
    }

    /**
     * Waits, at most a second, until the render thread has run the tasks posted before.
     */
    public void syncQueue() {
        // If the post fails, this returns at once without waiting. Otherwise it returns as soon as
        // the latch task has run or one second has passed, whichever comes first. An interrupt
        // ends the wait early and sets the thread's interrupt flag again.
        final CountDownLatch latch = new CountDownLatch(1);
        if (!post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        })) {
            return;
        }
        try {
            latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void resumeRenderQueue() {
        startRender();
    }

    public void startRender() {
        input.setFrameEnabled(true);
    }

    public void stopRender() {
        input.setFrameEnabled(false);
    }

    /**
     * A null frame is ignored. Otherwise the frame is recycled whatever the code is, so frames
     * that ended in error also go back to the pool. Callbacks hear only of code 0 frames, and only
     * while in continuous mode; in when-dirty mode they get nothing from here.
     */
    @Override
    public void onFrameResult(int code, StageDataContainer frame, String tips) {
        if (frame == null) {
            return;
        }
        if (code == 0 && renderMode == RenderConfig.RENDER_MODE_CONTINUOUSLY) {
            listenerManager.notifyFrameRendered();
        }
        input.recycleFrame(frame);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onEglCoreChanged(EglHelper eglCore) {
        // Runs each time the EGL core changes, so the producer rebuilds its GL objects in the new
        // context.
        if (input != null) {
            input.prepare();
        }
    }

    @Override
    public void onRelease() {
        // The producer is stopped before release, so no frames are being produced while its
        // resources are freed.
        if (input != null) {
            input.stop();
            input.release();
        }
    }
}
