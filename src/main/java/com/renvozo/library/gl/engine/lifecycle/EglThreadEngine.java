/*
 * Runs one EGL context on its own looper thread, or on another engine's thread and core after
 * shareThreadAndEglCore, and moves it through the EngineState steps. create starts the thread, and
 * prepareEglCore blocks its caller while EglCorePrepareRunnable builds the core on that thread.
 * pause posts PauseEglRunnable to release the core, and releaseThread stops the thread. Listeners
 * live in one list guarded by its own monitor and are told of each step. Work that must happen on
 * the engine thread goes through runOnMainThread, which runs inline there and posts otherwise.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.egl.DummySurface;
import com.renvozo.library.gl.egl.EglConfig;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.annotation.LifecycleMethod;
import com.renvozo.library.render.engine.CameraEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public abstract class EglThreadEngine implements CameraEngine {
    private final String threadName;
    private LooperThread threadHolder = null;

    protected EglHelper eglCore;
    protected EglHelper sharedEglCore;
    Handler handler = null;
    /**
     * Some methods write this directly and changeState writes it through StateChangeRunnable; it
     * is volatile so other threads see the latest step.
     */
    protected volatile String state = EngineState.STATE_QUITED;
    protected final List<EglLifecycleListener> listeners = new ArrayList<>();
    /**
     * Its two parties are the thread in prepareEglCore and EglCorePrepareRunnable on the engine
     * thread.
     */
    final CyclicBarrier barrier = new CyclicBarrier(2);
    /**
     * A 1x1 surface that EglCorePrepareRunnable and start() make current with the engine's core.
     */
    DummySurface dummySurface;

    public EglThreadEngine(String name) {
        threadName = name;
    }

    private void startLooperThread() {
        // The handler exists only after the thread starts, so start must come before getHandler.
        threadHolder.start();
        handler = threadHolder.getHandler();
        // This is called off the engine thread, so the switch to RUNNING is posted and lands
        // before any task queued later, such as EglCorePrepareRunnable.
        changeState(EngineState.STATE_RUNNING);
    }

    @LifecycleMethod
    final void releaseEglCore() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "[LifeCycle]release eglCore");
        }
        // Only a created context can be released; any other state is logged and left unchanged.
        if (!EngineState.STATE_GL_CREATED.equals(state)) {
            CameraLog.error(getTag(), "[LifeCycle]the curr state is " + state + ", try pause error!");
            return;
        }
        // Listeners get onRelease while the core is still valid, before the surface and core are
        // released.
        synchronized (listeners) {
            List<EglLifecycleListener> listeners = this.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                EglLifecycleListener listener = listeners.get(i);
                listener.onRelease();
            }
        }
        if (dummySurface != null) {
            dummySurface.release();
            dummySurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
        }
        sharedEglCore = null;
        // Set directly, since PauseEglRunnable calls this on the engine thread; the thread stays
        // up for a later prepareEglCore.
        state = EngineState.STATE_RUNNING;
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "[LifeCycle]release eglCore end");
        }
    }

    @Override
    public void start() {
        if (!EngineState.STATE_GL_CREATED.equals(state)) {
            CameraLog.error(getTag(), "call syncMakeDefaultEglCurrent, state error! the curr state is " + state);
            return;
        }
        DummySurface dummySurface = this.dummySurface;
        if (dummySurface != null) {
            dummySurface.makeCurrent();
        }
    }

    public void shareThreadAndEglCore(Handler handler, EglHelper shareCore) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "[LifeCycle]shareThreadAndEglCore");
        }
        // The engine stops its own thread, from now on posts to the given handler and reports
        // shareCore as its output buffer. The state reads QUITED, so later addListener calls add
        // directly without replay.
        if (threadHolder != null) {
            threadHolder.quit();
        }
        state = EngineState.STATE_QUITED;
        sharedEglCore = shareCore;
        threadHolder = null;
        this.handler = handler;
    }

    @Override
    public void addListener(@NonNull EglLifecycleListener listener) {
        // With no thread yet, the list is edited at once; otherwise AddListenerRunnable replays
        // missed events on the engine thread.
        if (EngineState.STATE_QUITED.equals(state)) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
            return;
        }
        runOnMainThread(new AddListenerRunnable(this, listener));
    }

    public void prepareEglCore(EglConfig config) {
        // Blocks until the runnable reaches the barrier. create() must have run so that a handler
        // exists. Calling this on the engine thread itself would wait forever, because the
        // runnable is queued behind it.
        runOnRenderThread(new EglCorePrepareRunnable(this, config));
        try {
            barrier.await();
        } catch (InterruptedException | BrokenBarrierException e) {
            CameraLog.error(getTag(), e);
        }
    }

    public void notifyEglCoreUpdated(EglHelper eglCore) {
        List<EglLifecycleListener> list = listeners;
        synchronized (list) {
            for (int i = 0, size = list.size(); i < size; i++) {
                list.get(i).onEglCoreChanged(eglCore);
            }
        }
    }

    @Override
    public void runOnRenderThread(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * The new state is applied on the engine thread, inline if the caller is already there.
     */
    protected void changeState(String state) {
        runOnMainThread(new StateChangeRunnable(this, state));
    }

    @Override
    public EglHelper getFrameBuffer() {
        return eglCore;
    }

    @Override
    public void removeListener(@NonNull EglLifecycleListener listener) {
        // A live engine removes through RemoveListenerRunnable, so the listener first receives its
        // release callbacks.
        if (!EngineState.STATE_QUITED.equals(state)) {
            runOnMainThread(new RemoveListenerRunnable(this, listener));
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Runs the task inline when already on the engine thread, and otherwise queues it through
        // the handler.
        if (isRunning()) {
            runnable.run();
        } else {
            runOnRenderThread(runnable);
        }
    }

    @Override
    public EglHelper getOutputBuffer() {
        return sharedEglCore;
    }

    @Override
    public String getName() {
        return state;
    }

    @Override
    public boolean isReady() {
        return !EngineState.STATE_QUITED.equals(state);
    }

    @Override
    public boolean isActive() {
        return EngineState.STATE_GL_CREATED.equals(state);
    }

    @Override
    public boolean isRunning() {
        // For an owned thread this compares threads; for a shared thread it compares the handler's
        // looper with this thread's looper.
        LooperThread threadHolder = this.threadHolder;
        if (threadHolder != null) {
            return threadHolder.isCurrentThread();
        }
        Handler handler = this.handler;
        return handler != null && handler.getLooper() == Looper.myLooper();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void notifyEglCreate() {
        List<EglLifecycleListener> list = listeners;
        synchronized (list) {
            for (int i = 0, size = list.size(); i < size; i++) {
                EglLifecycleListener listener = list.get(i);
                listener.onCreate();
            }
        }
    }

    public void notifyResume() {
        List<EglLifecycleListener> list = listeners;
        synchronized (list) {
            for (int i = 0, size = list.size(); i < size; i++) {
                EglLifecycleListener listener = list.get(i);
                if (listener instanceof ThreadLifecycleListener) {
                    ((ThreadLifecycleListener) listener).onResume();
                }
            }
        }
    }

    public void create() {
        // Starts only from QUITED. The state stays QUITED until the posted change to RUNNING runs
        // on the new thread.
        if (EngineState.STATE_QUITED.equals(state)) {
            threadHolder = new LooperThread(threadName);
            threadHolder.createThread();
            startLooperThread();
            List<EglLifecycleListener> list = listeners;
            // Thread listeners learn of the new handler synchronously on the calling thread.
            synchronized (list) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    if (list.get(i) instanceof ThreadLifecycleListener) {
                        ((ThreadLifecycleListener) list.get(i)).onHandlerChanged(handler);
                    }
                }
            }
            if (CameraLog.isEnabled()) {
                CameraLog.debug(getTag(), "[LifeCycle]thread started");
            }
            return;
        }

        if (CameraLog.isEnabled()) {
            CameraLog.error(getTag(), "[LifeCycle]onCreate,but state is " + state);
        }
    }

    protected void releaseThread() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "[LifeCycle]release egl thread start");
        }
        // A wrong state is only logged; the thread is torn down regardless.
        if (!EngineState.STATE_RUNNING.equals(state)) {
            if (CameraLog.isEnabled()) {
                CameraLog.error(getTag(), "[LifeCycle]try release egl thread error, current state is " + state);
            }
        }
        state = EngineState.STATE_QUITED;
        if (threadHolder != null) {
            threadHolder.quit();
            threadHolder = null;
        }
        // With the handler cleared, runOnRenderThread has nothing to post to until create() runs
        // again.
        handler = null;
        List<EglLifecycleListener> list = listeners;
        synchronized (list) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i) instanceof ThreadLifecycleListener) {
                    ((ThreadLifecycleListener) list.get(i)).onThreadRelease();
                }
            }
        }

        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "[LifeCycle]release egl thread end");
        }
    }

    protected void pause() {
        // Returns at once; PauseEglRunnable releases the core later on the engine thread.
        runOnRenderThread(new PauseEglRunnable(this));
    }

    /**
     * Hook that RenderSyncListener.onResume runs after the render engine falls back to the
     * primary's core.
     */
    public interface MakeCurrentCallback {
        @LifecycleMethod
        void makeDefaultEglCurrent();
    }
}
