/*
 * Serializes ArCore camera lifecycle requests by posting each one as a State runnable to a single
 * Handler. When it runs, a State checks the current state string and executes only if that state
 * allows it; requests that arrive in the wrong state are logged and dropped. The state lives in an
 * AtomicReference that CameraStateListener updates as session callbacks arrive, before it forwards
 * them to the outer listener. Render-thread frames go through onFrame, which draws only when GL is
 * enabled and the state is RESUMED, PREVIEWING or CAPTURING. setCameraHandler must be called
 * before any request, or postAction discards the request.
 */
package com.renvozo.library.arcore;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.ar.core.CameraConfig;
import com.renvozo.library.arcore.camera.listener.ArCoreListener;
import com.renvozo.library.arcore.render.camera.input.ArCoreInput;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.core.annotation.RenderThread;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 确保同一时刻只执行一项Action
 */
public class ArCoreManager implements ArCoreCamera.FrameListener {

    private static final String TAG = "ArCoreStateCamera";

    static final String STATE_IDLE = "IDLE";
    static final String STATE_OPENING = "OPENING";
    static final String STATE_OPENED = "OPENED";
    static final String STATE_PREVIEWING = "PREVIEWING";
    static final String STATE_CAPTURING = "CAPTURING";
    static final String STATE_PAUSING = "PAUSING";
    static final String STATE_RESUMING = "RESUMING";
    static final String STATE_RESUMED = "RESUMED";
    static final String STATE_CLOSING = "CLOSING";

    final ArCoreSessionManager camera;
    ArCoreListener listener;

    /**
     * Starts as IDLE. It is read on the render thread in onFrame and written from callback and
     * handler threads.
     */
    volatile AtomicReference<String> state = new AtomicReference<String>(STATE_IDLE);

    private Handler handler;
    private boolean glEnabled;
    /**
     * Registered with the session manager in the constructor, so session callbacks update state
     * before they reach listener.
     */
    private ArCoreListener stateListener = new CameraStateListener(this);

    /**
     * 相机的生命周期控制器
     *
     * @param cameraManager 执行打开，暂停，关闭等操作
     * @param listener      接收状态回调的Listener
     */
    public ArCoreManager(ArCoreSessionManager cameraManager, ArCoreListener listener) {
        this.camera = cameraManager;
        this.listener = listener;
        camera.setListener(stateListener);
    }

    /**
     * With no handler set, the action is never queued or run; it is only logged, and only when
     * logging is enabled.
     */
    private void postAction(State action) {
        if (handler != null) {
            handler.post(action);
            if (CameraLog.isEnabled()) {
                CameraLog.d(TAG, "add a action:" + action.getName());
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.d(TAG, "add a action:" + action.getName() + ",but mCameraHandler is null");
            }
        }
    }

    /**
     * Sets the state unconditionally with no transition check; each State's canExecute does the
     * gating.
     */
    void setState(String state) {
        if (CameraLog.isEnabled()) {
            CameraLog.d(TAG, "Camera state change from " + this.state.get() + " to " + state);
        }
        this.state.set(state);
    }

    /**
     * Returns true if the current state equals any of the arguments, and false when called with no
     * arguments. The state is re-read for each argument, so a concurrent change can be seen
     * partway through the loop.
     */
    boolean isInState(String... states) {
        for (String s : states) {
            if (this.state.get().equals(s)) {
                return true;
            }
        }
        return false;
    }

    void open() {
        postAction(new PauseState(this));
    }

    /**
     * 设置相机工作的消息循环
     *
     * @param handler 仅能有一个handler
     */
    public void setCameraHandler(Handler handler) {
        if (CameraLog.isEnabled()) {
            CameraLog.d(TAG, "setCameraHandler handler is " + handler);
        }
        this.handler = handler;
    }

    void openWithConfig(@NonNull CameraConfig config, CameraContainer cameraApi, ArCoreCamera camera) {
        postAction(new SwitchCameraState(this, config, cameraApi, camera));
    }

    void prepare(CameraContainer cameraApi, ArCoreCamera camera, String facing) {
        postAction(new OpenCameraState(this, cameraApi, camera, facing));

    }

    @Override
    public void onReady(boolean isStopping) {
        camera.setStopping(isStopping);
    }

    @RenderThread
    @Override
    public void onFrame(int[] textureId, int width, int height, int eglContextId, FloatBuffer display, ArCoreInput.FrameCallback callback) {
        // The callback receives one of three results. It gets 0 when drawFrame returns null. It
        // gets -2 when the state is IDLE. Every other case gets -1 with a message, including GL
        // being disabled and a drawFrame error. For example, GL enabled with state PAUSING gives
        // -1 and the state-error message.
        String msg = null;
        int result = -1;
        if (!glEnabled) {
            msg = "GL Context is not enable now,Are you forget to close ArCore Camera?";
        } else {
            if (!ArCoreManager.this.isInState(ArCoreManager.STATE_RESUMED, ArCoreManager.STATE_PREVIEWING, ArCoreManager.STATE_CAPTURING)) {
                msg = "onFrameRequest camera state error.state:" + state;
                if (STATE_IDLE.equals(state.get())) {
                    result = -2;
                }
            } else {
                msg = camera.drawFrame(textureId, width, height, eglContextId, display);
                if (msg == null) {
                    result = 0;
                }
            }
        }
        callback.onFrameResult(result, msg);
    }

    void resume() {
        postAction(new ResumeState(this));
    }

    public void setGlEnabled(boolean glEnabled) {
        this.glEnabled = glEnabled;
    }

    /**
     * 通知进入预览状态
     */
    public void startPreviewing() {
        postAction(new NotifyPreviewingAction(this));
    }

    /**
     * 暂停预览回调
     */
    void pause() {
        postAction(new PauseAction(this));
    }

    /**
     * 关闭相机
     */
    void close() {
        postAction(new CloseAction(this));
    }

    /**
     * CAPTURING counts as a transition, so a capture in progress is treated like an open or close
     * in flight.
     */
    boolean isTransitioning() {
        return isInState(ArCoreManager.STATE_OPENING,
                ArCoreManager.STATE_RESUMING,
                ArCoreManager.STATE_PAUSING,
                ArCoreManager.STATE_CAPTURING,// 正在抓拍
                ArCoreManager.STATE_CLOSING);
    }

    /**
     * 是否处于预览相关状态
     */
    boolean isPreviewing() {
        return isInState(ArCoreManager.STATE_RESUMED,
                ArCoreManager.STATE_PREVIEWING);
    }

    /**
     * Base class for queued actions. run() evaluates canExecute and then execute within the same
     * handler message, logging which branch was taken.
     */
    abstract class State implements Runnable {

        public abstract boolean canExecute();

        public abstract void execute();

        public abstract String getName();

        @Override
        public void run() {
            if (canExecute()) {
                if (CameraLog.isEnabled()) {
                    CameraLog.d(TAG, getName() + ",is enable,current state is " + state);
                }
                execute();
            } else {
                if (CameraLog.isEnabled()) {
                    CameraLog.e(TAG, getName() + ",not enable,current state is " + state);
                }
            }
        }
    }
}
