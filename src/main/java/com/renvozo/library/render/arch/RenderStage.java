package com.renvozo.library.render.arch;

import android.os.Handler;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.core.FrameDispatcher;
import com.renvozo.library.render.engine.CameraEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A stage of the render pipeline. Its work runs on the render thread of its engine; it is prepared
 * and released with the GL context, started and stopped with the camera, and hands the frames it
 * produces to its receivers.
 */
public abstract class RenderStage extends FrameDispatcher {
    public static final String STATE_NOT_PREPARED = "STATE_NOT_PREPARE";
    public static final String STATE_PREPARE_FINISH = "STATE_PREPARE_FINISH";

    protected final CameraEngine engine;
    protected volatile String state = STATE_NOT_PREPARED;
    protected volatile boolean stopped = true;
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Runs each task on the render thread.
     */
    protected final Executor taskExecutor = this::queueTask;

    public RenderStage(CameraEngine engine) {
        this.engine = engine;
    }

    public abstract String getName();

    public CameraEngine getEngine() {
        return engine;
    }

    public String getLogTag() {
        return getName();
    }

    public boolean post(Runnable task) {
        return post(task, null);
    }

    /**
     * Posts the task to the render thread; false, with the task not run, when the engine has no
     * thread.
     */
    public boolean post(Runnable task, String name) {
        Handler handler = engine == null ? null : engine.getHandler();
        if (handler == null || !handler.post(task)) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(getLogTag(), "post task failed:" + name);
            }
            return false;
        }
        return true;
    }

    public void postRenderTask(Runnable task) {
        post(task, "renderTask");
    }

    /**
     * Runs the task on the render thread once the stage is prepared, in the order queued.
     */
    public void queueTask(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (pendingTasks) {
            if (!STATE_PREPARE_FINISH.equals(state) || !post(task, "queueTask")) {
                pendingTasks.add(task);
            }
        }
    }

    public void queueEvent(Runnable task) {
        queueTask(task);
    }

    /**
     * Called on the render thread once the GL context exists.
     */
    public void prepare() {
        onPrepare();
        List<Runnable> tasks;
        synchronized (pendingTasks) {
            state = STATE_PREPARE_FINISH;
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /**
     * Called on the render thread before the GL context goes.
     */
    public void release() {
        state = STATE_NOT_PREPARED;
        onRelease();
    }

    public void start() {
        stopped = false;
        onStart();
    }

    public void stop() {
        stopped = true;
        onStop();
    }

    /**
     * While stopping, the stage produces no frames.
     */
    public void setStopping(boolean stopping) {
        stopped = stopping;
    }

    public void reset() {
        synchronized (pendingTasks) {
            pendingTasks.clear();
        }
    }

    protected void onPrepare() {
    }

    protected void onRelease() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * Returns a frame its receivers are done with; a stage with a frame pool overrides this.
     */
    public void recycleFrame(StageDataContainer frame) {
    }

    public void notifyResult(int code, StageDataContainer frame) {
        notifyResult(code, frame, null);
    }

    /**
     * Hands the result to the receivers; with none, a frame goes straight back to the pool.
     */
    public void notifyResult(int code, StageDataContainer frame, String tips) {
        if (code != 0 && tips != null && CameraLog.isEnabled()) {
            CameraLog.debug(getLogTag(), tips);
        }
        List<Receiver> receivers = getReceivers();
        if (receivers.isEmpty()) {
            if (frame != null) {
                recycleFrame(frame);
            }
            return;
        }
        for (int i = 0, size = receivers.size(); i < size; i++) {
            receivers.get(i).onFrameResult(code, frame, tips);
        }
    }
}
