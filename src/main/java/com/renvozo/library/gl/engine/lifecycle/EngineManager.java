/*
 * Coordinates three engines: a primary engine that owns the root EGL core, plus a render engine
 * and an optional resource engine whose cores use the primary's config. Threads are started and
 * stopped in opposite orders, and cores are built primary first. Teardown starts at the outermost
 * engine and cascades inward through the sync listeners' onPause. It ends at the primary, whose
 * barrier listener releases the waiting caller.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.opengl.GLES20;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.engine.annotation.LifecycleEntry;
import com.renvozo.library.render.engine.CameraEngine;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class EngineManager implements EngineController {
    /**
     * Static, so every manager shares one lifecycle thread, created on the first post.
     */
    private static LooperThread lifecycleThread;
    private static Handler lifecycleHandler;

    /**
     * Shared by releaseEglCore and BarrierListener, and separate from each engine's own barrier.
     */
    final CyclicBarrier barrier = new CyclicBarrier(2);
    private ThreadLifecycleListener barrierListener = new BarrierListener(this);
    private ThreadLifecycleListener renderListener = new RenderSyncListener(this);
    private ThreadLifecycleListener resourceListener = new ResourceSyncListener(this);

    final PrimaryEglEngine primaryEngine = new PrimaryEglEngine();
    final RenderEglEngine renderEngine = new RenderEglEngine();
    final ResourceEglEngine resourceEngine = new ResourceEglEngine();
    private boolean resourceEnabled;

    /**
     * The engines are still QUITED here, so each listener is added directly, without replay.
     */
    public EngineManager() {
        primaryEngine.addListener(barrierListener);
        renderEngine.addListener(renderListener);
        resourceEngine.addListener(resourceListener);
    }

    @Override
    @NonNull
    public CameraEngine getResourceEngine() {
        return resourceEngine;
    }

    EglThreadEngine.MakeCurrentCallback makeCurrentCallback;
    public void setMakeCurrentCallback(EglThreadEngine.MakeCurrentCallback callback) {
        makeCurrentCallback = callback;
    }
    @MainThread
    @Override
    public void post(Runnable runnable) {
        if (lifecycleThread == null) {
            lifecycleThread = new LooperThread("LifecycleControlThread");
            lifecycleThread.createThread();
            lifecycleThread.start();
            // Read after start, so the handler is bound to the new thread's looper.
            lifecycleHandler = lifecycleThread.getHandler();
        }
        lifecycleHandler.post(runnable);
    }

    public void prepareEglThreads(boolean useResourceEngine) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTEngine", "[LifeCycle]prepareEglThread start");
        }
        resourceEnabled = useResourceEngine;
        primaryEngine.create();
        renderEngine.create();
        if (useResourceEngine) {
            resourceEngine.create();
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTEngine", "[LifeCycle]prepareEglThread end");
        }
    }

    @Override
    @NonNull
    public CameraEngine getRenderEngine() {
        return renderEngine;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public CameraEngine getPrimaryEngine() {
        return primaryEngine;
    }

    @LifecycleEntry
    public void prepareEglCore() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTEngine", "[LifeCycle]prepareEglCore start");
        }
        // Each call blocks until its core is built, so the primary's config is ready for the next
        // two engines; the primary itself gets a null config.
        primaryEngine.prepareEglCore(null);
        renderEngine.prepareEglCore(primaryEngine.getFrameBuffer().getConfig());
        if (resourceEnabled) {
            resourceEngine.prepareEglCore(primaryEngine.getFrameBuffer().getConfig());
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTEngine", "[LifeCycle]prepareEglCore end prepare preview step(1/4)");
        }
    }

    @LifecycleEntry
    public void releaseEglCore() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTEngine", "[LifeCycle]releaseEglCore start");
        }
        // Reset returns the barrier to its initial state, clearing any breakage left by an earlier
        // failed wait before this thread joins.
        barrier.reset();
        // Finishes pending GL commands on the calling thread's current context before the cores
        // are torn down.
        GLES20.glFinish();
        // Pausing starts at the outermost engine: resource, then render via ResourceSyncListener,
        // then primary via RenderSyncListener.
        if (resourceEnabled) {
            resourceEngine.pause();
        } else {
            renderEngine.pause();
        }
        try {
            // Returns once BarrierListener on the primary engine joins, that is, after the primary
            // core is released.
            barrier.await();
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTEngine", "[LifeCycle]releaseEglCore end stop preview step(1/4)");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

    public void releaseEglThreads() {
        // Threads stop in reverse creation order.
        if (resourceEnabled) {
            resourceEngine.releaseThread();
        }
        renderEngine.releaseThread();
        primaryEngine.releaseThread();
    }

}
