/*
 * Runs a normal MTCamera and an ArCoreCamera that share one rendering engine, so that only one of
 * them drives the preview at a time and the host can swap between them. Every host lifecycle call
 * and permission result is routed to one camera or the other by the string held in mSwitchState.
 * switchToArCoreCamera and switchToNormalCamera move that state through a CLOSING step and then an
 * OPENING step. The two inner listeners are registered as nodes on the cameras. They capture each
 * camera with its render and preview managers when it attaches, and they advance the state and
 * fire SwitchCallback hooks as close, open, first-frame and error events arrive. Work that must
 * happen off the current call is posted to the engine or to the main Handler.
 */
package com.renvozo.library.arcore.switcher;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.arcore.camera.node.ArCoreSessionAware;
import com.renvozo.library.arcore.preview.ArCoreCameraPreviewManager;
import com.renvozo.library.arcore.render.camera.input.ArCoreCameraRenderManager;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.CameraPreviewManager;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.CameraChangeNode;
import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraRenderManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ArCore Camera switch Controller.This controller manage both normal camera and ArCore Camera,help
 * you switch these camera.
 * <p>
 * The render managers of the ArCore camera and {@link com.renvozo.library.camera.MTCamera} must
 * reference the same engine.if not, throws an IllegalArgumentException.
 * <p>
 * The key to facilitating the switching is to use a state machine logic to filter out the
 * invalid call.The {@link SwitchState} is the kernel,each lifecycle call is dispatched to
 * the ArCore Camera or to {@link com.renvozo.library.camera.MTCamera} depending on the current state.
 */
public class ArCoreCameraSwitchController {

    private static final String TAG = "MTArCorTCameraSwitchController";
    /**
     * Filled only by NormalCameraListener.onCameraChanged. Most lifecycle dispatchers dereference
     * it without a null check, so the normal camera must have attached before they run.
     */
    MTCamera normalCamera;
    /**
     * Filled only by ArCoreCameraListener.onSessionAttached, with the same precondition as
     * normalCamera for the ArCore-side dispatch.
     */
    ArCoreCamera arCoreController;
    private NormalCameraListener normalListener;
    private ArCoreCameraListener arCoreListener;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the controller
     * must be built on a thread that has a Looper (normally the main thread); otherwise the
     * constructor throws.
     */
    private Handler mainHandler = new Handler();
    /**
     * Found by scanning the normal NodesServer's state nodes. Both render managers are
     * dereferenced unconditionally by onStartSwitch, onPause and the switch methods.
     */
    CameraRenderManager normalRenderManager;
    ArCoreCameraRenderManager arCoreRenderManager;
    private ArCoreCameraPreviewManager arCoreRenderHelper;
    private CameraPreviewManager previewRenderHelper;
    private NodesServer arCoreNodesServer;
    private NodesServer normalNodesServer;
    /**
     * Fixed in onCreate from the state at that moment. onDestroy uses it for its final call,
     * regardless of any switch made since.
     */
    private boolean isArCoreMode;
    private Context context;
    /**
     * True when the last onStart was dispatched to the ArCore side and false for the normal side.
     * onStop reads it to choose its final call.
     */
    private boolean isStarted;
    /**
     * True when the last onResume was dispatched to the ArCore side and false for the normal side.
     * onPause, onStop and onDestroy read it to choose which camera calls to make.
     */
    private boolean isResumed;
    SwitchCallback switchCallback;
    /**
     * Starts at DEFAULT_STATE, but the constructor overwrites it at once. DEFAULT_STATE returns
     * only after an open failure; from then on every lifecycle switch falls to its default branch
     * and forwards nothing.
     */
    final AtomicReference<String> mSwitchState = new AtomicReference<>(SwitchState.DEFAULT_STATE);
    /**
     * The last lifecycle event recorded by the dispatchers. The switch methods refuse to run
     * unless it equals RESUME; onViewCreated leaves it unchanged.
     */
    String mLifeCycleEvent = LifeCycleEvent.DEFAULT_EVENT;

    /**
     * @param context     the context
     * @param initialMode true to start with the ArCore camera, false to start with the normal camera
     */
    public ArCoreCameraSwitchController(Context context, boolean initialMode) {
        // Both listeners are created once, so the getters return the same instances each time they
        // are called.
        normalListener = new NormalCameraListener();
        arCoreListener = new ArCoreCameraListener();
        this.context = context;
        // initialMode only chooses the starting OPENING state. onCreate then reads that state to
        // decide which camera to create.
        if (initialMode) {
            mSwitchState.set(SwitchState.OPENING_AR_CORE_CAMERA);
        } else {
            mSwitchState.set(SwitchState.OPENING_NORMAL_CAMERA);
        }
    }


    /**
     * check the state of this switch controller
     *
     * @param states the switch states
     * @return true if the current state is any one of the specified states,otherwise return false
     */
    private boolean isInState(@SwitchState String... states) {
        // Compares with equals against each argument and stops at the first match. For example,
        // isInState(OPENING_AR_CORE_CAMERA, AR_CORE_CAMERA_AVAILABLE) is true in either of those
        // states; with no arguments it returns false.
        for (@SwitchState String state : states) {
            if (mSwitchState.get().equals(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check arcore render manager and normal camera render manager use the same engine.
     *
     * @throws IllegalArgumentException if the engines of arcoreCamera and normalCamera are not the same
     */
    private void checkEngineConsistency() {
        // Runs from both attach callbacks and compares only when both managers are known, so in
        // practice it can throw only on the second attach. The check is reference identity, so two
        // equal but distinct engines still fail.
        if (arCoreRenderManager != null && normalRenderManager != null) {
            if (arCoreRenderManager.getEngine() != normalRenderManager.getEngine()) {
                throw new IllegalArgumentException("ArCoreCameraRenderManger and CameraRenderManger " +
                        "reference a different mtEngine,please use the same mtEngine to setMTEngine " +
                        "from each builder." +
                        "Tips:If you do not need a custom-egl-lifecycle mtEngine,please use 'new MTEngine" +
                        "()' instead of 'new MTCustomLifecycleEglEngine()'");
            }
        }
    }

    /**
     * sync the  NodesServer,and {@link CameraPreviewManager}, and activate the render manager of
     * the camera being opened
     */
    private void syncRenderManagers() {
        // The ArCore NodesServer adopts the normal server's graph, and the normal preview
        // parameters are copied across, so both cameras feed the same node graph with the same
        // preview settings.
        if (normalNodesServer != null && arCoreNodesServer != null) {
            arCoreNodesServer.setGraph(normalNodesServer.getGraph());
        }
        if (previewRenderHelper != null && arCoreRenderHelper!=null) {
            arCoreRenderHelper.setPreviewParams(previewRenderHelper.getPreviewParams());
        }
        if (normalRenderManager != null && arCoreRenderManager != null) {
            // Only OPENING_AR_CORE_CAMERA activates the ArCore manager. In any other state,
            // including the ArCore switching states and AR_CORE_CAMERA_AVAILABLE, the normal
            // manager is the active one after this call.
            boolean arCoreActive = isInState(SwitchState.OPENING_AR_CORE_CAMERA);
            arCoreRenderManager.setActive(arCoreActive);
            normalRenderManager.setActive(!arCoreActive);
        }
    }

    /**
     * The fields arCoreController, arCoreRenderManager, arCoreRenderHelper and arCoreNodesServer
     * are filled only through this listener's callbacks, so the ArCore camera must receive this
     * instance.
     */
    public ArCoreCameraListener getArCoreListener() {
        return arCoreListener;
    }

    /**
     * Forwards the result of a permission request to the current camera.
     *
     * @param requestCode  request code
     * @param permissions  contain requested permissions
     * @param grantResults contain the grant result for the requested permissions
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The four states named for the normal camera route to it and the four named for ArCore
        // route there. In DEFAULT_STATE the permission result is dropped.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                normalCamera.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                arCoreController.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                break;

        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before dispatch, so any later switch attempt fails until onResume records
        // RESUME.
        mLifeCycleEvent = LifeCycleEvent.CREATE;
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onCreate called,mSwitchState:" + mSwitchState);
        }
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                // The side chosen here is remembered for onDestroy, which destroys the camera
                // created here.
                isArCoreMode = false;
                normalCamera.onCreate(savedInstanceState);
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                isArCoreMode = true;
                arCoreController.onCreate(savedInstanceState);
                break;
            default:
                break;

        }
    }


    public void onViewCreated(View area, @Nullable Bundle savedInstanceState) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onViewCreated called,mSwitchState:" + mSwitchState);
        }
        // Uses the same eight-state routing as onCreate. In DEFAULT_STATE neither camera gets the
        // view.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                normalCamera.onViewCreated(area, savedInstanceState);
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                arCoreController.onViewCreated(area, savedInstanceState);
                break;
            default:
                break;
        }

    }

    /**
     * Optional; every hook call below checks it for null first.
     */
    public void setSwitchCallback(SwitchCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    /**
     * prepare to switch to the specified camera: update the active render manager and the switch
     * state, then call {@link #onStart()}
     *
     * @param isPrepareForArCoreCamera indicate the specified camera is arcore or not
     */
    public void onStartSwitch(boolean isPrepareForArCoreCamera) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onStart to " + (isPrepareForArCoreCamera ?
                    "ArCoreCamera" :
                    "NormalCamera") + " called,mSwitchState:" + mSwitchState);
        }
        // A request for the side that is already current leaves the state alone. The opposite
        // request swaps the active render manager and enters the other side's CLOSING state. For
        // example, from NORMAL_CAMERA_AVAILABLE with true, the ArCore manager becomes active, the
        // state becomes SWITCHING_TO_AR_CORE_CAMERA_CLOSING, and the onStart below moves it to
        // SWITCHING_TO_AR_CORE_CAMERA_OPENING.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                if (isPrepareForArCoreCamera) {
                    normalRenderManager.setActive(false);
                    arCoreRenderManager.setActive(true);
                    mSwitchState.set(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING);
                }
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                if (!isPrepareForArCoreCamera) {
                    normalRenderManager.setActive(true);
                    arCoreRenderManager.setActive(false);
                    mSwitchState.set(SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING);
                }
                break;
            // A switch to the normal camera that has not yet reached onStart is reversed. The
            // ArCore manager is reactivated and the state jumps straight to
            // AR_CORE_CAMERA_AVAILABLE, skipping the OPENING step.
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
                if (isPrepareForArCoreCamera) {
                    normalRenderManager.setActive(false);
                    arCoreRenderManager.setActive(true);
                    mSwitchState.set(SwitchState.AR_CORE_CAMERA_AVAILABLE);
                }
                break;
            // The mirror case: a pending switch to ArCore is cancelled back to
            // NORMAL_CAMERA_AVAILABLE with the normal manager active.
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
                if (!isPrepareForArCoreCamera) {
                    normalRenderManager.setActive(true);
                    arCoreRenderManager.setActive(false);
                    mSwitchState.set(SwitchState.NORMAL_CAMERA_AVAILABLE);
                }
                break;
            default:
                break;

        }
        // onStart runs in every case, so a CLOSING state left by the switch above is advanced to
        // OPENING in the same call.
        onStart();
    }

    public NormalCameraListener getNormalListener() {
        return normalListener;
    }

    /**
     * Forwards the saving of per-instance state to the current camera.
     *
     * @param outState the bundle
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same eight-state routing as the other dispatchers; nothing is saved in
        // DEFAULT_STATE.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                normalCamera.onSaveInstanceState(outState);
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                arCoreController.onSaveInstanceState(outState);
                break;
            default:
                break;
        }
    }

    /**
     * @return the state of switching controller
     */
    public String getSwitchState() {
        // Returns the raw string. Compare it with the SwitchState constants using equals.
        return mSwitchState.get();
    }

    /**
     * @return true if camera is ar core stating and preview available,otherwise return false
     */
    public boolean isArCoreAvailable() {
        // True only once onArCoreStart has fired; the opening and switching states do not count.
        return isInState(SwitchState.AR_CORE_CAMERA_AVAILABLE);
    }

    /**
     * @return true if camera is normal stating and preview available,otherwise return false
     */
    public boolean isNormalCameraAvailable() {
        // True only once NormalCameraListener.onShow has fired.
        return isInState(SwitchState.NORMAL_CAMERA_AVAILABLE);
    }

    /**
     * @return true if ArCore is starting,or  ArCore is switching to other camera and not yet
     * stopping ,or  switching to ArCore and starting.otherwise return false
     */
    public boolean isArCoreActive() {
        // These are the four states named for ArCore, the same set that routes lifecycle calls to
        // the ArCore camera.
        return isInState(SwitchState.OPENING_AR_CORE_CAMERA,
                SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING,
                SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING,
                SwitchState.AR_CORE_CAMERA_AVAILABLE);
    }

    /**
     * @return true if normal camera is starting,or  normal camera is switching to other camera and
     * not yet stopping ,or  switching to normal camera and starting . otherwise return false
     */
    public boolean isNormalCameraActive() {
        // These are the four states named for the normal camera, mirroring isArCoreActive.
        return isInState(SwitchState.OPENING_NORMAL_CAMERA,
                SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING,
                SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING,
                SwitchState.NORMAL_CAMERA_AVAILABLE);
    }

    /**
     * Dispatches onDestroy: depending on the switch state the other camera is released first,
     * then the camera that was created in {@link #onCreate(Bundle)} is destroyed.
     */
    public void onDestroy() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onDestroy called,mSwitchState:" + mSwitchState);
        }
        mLifeCycleEvent = LifeCycleEvent.DESTROY;
        // The first step depends on the current state and on isResumed, and both CLOSING states
        // skip it. The second step depends only on isArCoreMode.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                if (isResumed) {
                    normalCamera.releaseCamera();
                }
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                if (!isResumed) {
                    arCoreController.onPause();
                }
                break;
            default:
                break;
        }
        // isArCoreMode was fixed in onCreate, so after a switch this still targets the camera that
        // was created first.
        if (isArCoreMode) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onDestroy call ArCore camera");
            }
            arCoreController.startPreview();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onDestroy call normal camera");
            }
            normalCamera.onDestroy();
        }
    }

    /**
     * Dispatches onPause: depending on the switch state the other camera is stopped and a task is
     * posted to its engine, then the camera that was resumed in {@link #onResume()} is paused.
     */
    public void onPause() {
        mLifeCycleEvent = LifeCycleEvent.PAUSE;
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onPause called,mSwitchState:" + mSwitchState);
        }
        // The two CLOSING states do nothing here because a switch is already in progress. In the
        // other states, the posted task is queued on the engine of the side being stopped, built
        // with this controller.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
                if (isResumed) {
                    normalCamera.stopPreview();
                    normalRenderManager.getEngine().post(new NormalCameraDestroyTask(this));
                }
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
                if (!isResumed) {
                    arCoreController.onDestroy();
                    arCoreRenderManager.getEngine().post(new ArCoreDestroyTask(this));
                }
                break;
            // The switch to the normal camera has not reached onStart yet, so nothing is stopped
            // here.
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
                //Nothing to do
                break;
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                if (isResumed) {
                    normalCamera.stopPreview();
                    normalRenderManager.getEngine().post(new NormalCameraCloseTask(this));
                }
                break;
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                if (!isResumed) {
                    arCoreController.onDestroy();
                    arCoreRenderManager.getEngine().post(new ArCoreCloseTask(this));
                }
                break;
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
                //Nothing to do
                break;
            default:
                break;
        }
        // The final call is chosen by isResumed, the side that received the last onResume, and not
        // by the current state.
        if (isResumed) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onPause call ArCore camera");
            }
            arCoreController.stopPreview();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onPause call normal camera");
            }
            normalCamera.pause();
        }
    }

    public void onResume() {
        mLifeCycleEvent = LifeCycleEvent.RESUME;
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onResume called,mSwitchState:" + mSwitchState);
        }
        // isResumed is written before the camera call so that onPause and onStop later see which
        // side was resumed.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                isResumed = false;
                normalCamera.resume();
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                isResumed = true;
                arCoreController.releaseResources();
                break;
            default:
                break;
        }
    }

    public void onStart() {
        mLifeCycleEvent = LifeCycleEvent.START;
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onStart called,mSwitchState:" + mSwitchState);
        }
        // The CLOSING states are where a switch advances: the state moves to the matching OPENING
        // state, the before-open hook fires, and the target camera is started. The other states
        // just forward onStart to their side.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                isStarted = false;
                normalCamera.onStart();
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                isStarted = true;
                arCoreController.resetState();
                break;
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
                // isStarted is set to false because from here on the normal camera is the one
                // being started.
                isStarted = false;
                normalCamera.stopPreview();
                // The state is set before normalCamera.onStart so that onCameraAttached and
                // onShow, when they arrive, find SWITCHING_TO_NORMAL_CAMERA_OPENING and fire the
                // after-open and first-frame hooks.
                mSwitchState.set(SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING);
                if (switchCallback != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(TAG, "onBeforeOpenNormalCamera");
                    }
                    switchCallback.onBeforeOpenNormalCamera();
                }
                normalCamera.onStart();
                break;
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
                // The ArCore preview is disabled before the state moves to OPENING and before
                // resetState is called.
                arCoreController.setPreviewEnabled(false);
                isStarted = true;
                // Entering OPENING first lets onSessionReady and onArCoreStart recognise this as a
                // switch and fire onAfterOpenArCoreCamera and onArCoreCameraFirstFrameAvailable.
                mSwitchState.set(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING);
                if (switchCallback != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(TAG, "onBeforeOpenArCoreCamera");
                    }
                    switchCallback.onBeforeOpenArCoreCamera();
                }
                arCoreController.resetState();

                break;
            default:
                break;
        }
    }

    public void onStop() {

        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]onStop called,mSwitchState:" + mSwitchState);
        }
        mLifeCycleEvent = LifeCycleEvent.STOP;
        // As in onPause, the two CLOSING states skip the per-side step. The other states act only
        // when isResumed matches their side's resume flag.
        switch (mSwitchState.get()) {
            case SwitchState.NORMAL_CAMERA_AVAILABLE:
            case SwitchState.OPENING_NORMAL_CAMERA:
                if (isResumed) {
                    normalCamera.releaseCamera();
                }
                break;
            case SwitchState.AR_CORE_CAMERA_AVAILABLE:
            case SwitchState.OPENING_AR_CORE_CAMERA:
                if (!isResumed) {
                    arCoreController.onStart();
                }
                break;
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING:
                //Nothing to do
                break;
            case SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING:
                if (isResumed) {
                    normalCamera.releaseCamera();
                }
                break;
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING:
                //Nothing to do
                break;
            case SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING:
                if (!isResumed) {
                    arCoreController.onStart();
                }
                break;
            default:
                break;
        }
        // The final call is chosen by isStarted, the side that received the last onStart.
        if (isStarted) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onStop call ArCore camera");
            }
            arCoreController.updateFrame();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]onStop call normal camera");
            }
            normalCamera.onStop();
        }
    }


    /**
     * switch to ArCore camera
     * <p>
     * if normal camera is not available, is processing or capturing, or the lifecycle is not
     * resumed, do nothing.
     *
     * @return true if success;otherwise return false
     */
    @MainThread
    public boolean switchToArCoreCamera() {
        // A switch may start only from NORMAL_CAMERA_AVAILABLE, so a second call made while a
        // switch is under way fails here.
        boolean isNormalCameraActive = isInState(SwitchState.NORMAL_CAMERA_AVAILABLE);
        boolean isCameraProcessing = normalCamera.isCapturing();
        // The host must be between onResume and the next lifecycle event.
        boolean isLifeCycleResume = LifeCycleEvent.RESUME.equals(mLifeCycleEvent);
        boolean isCapturing = normalRenderManager.isCapturing();
        // If any condition fails, the method returns false with no state change and no side
        // effects beyond the log.
        if (!isNormalCameraActive  || isCameraProcessing ||!isLifeCycleResume||isCapturing) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG,
                        "switchToArCoreCamera fail ,isNormalCameraActive:" + isNormalCameraActive + ",isCameraProcessing" +
                                ":" + isCameraProcessing
                                + ",isLifeCycleResume:" + isLifeCycleResume+",isCapturing:"+isCapturing);
            }

            return false;
        }
        if (switchCallback != null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "onBeforeCloseNormalCamera");
            }
            switchCallback.onBeforeCloseNormalCamera();
        }
        // The state is set before the camera is stopped, so that NormalCameraListener.onClose,
        // when it arrives, finds SWITCHING_TO_AR_CORE_CAMERA_CLOSING and posts
        // SwitchToArCoreCameraTask.
        mSwitchState.set(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING);
        normalRenderManager.setActive(false);
        arCoreRenderManager.setActive(true);
        normalCamera.stopPreview();
        normalCamera.releaseCamera();
        // The task is posted to the shared engine, so it runs on the engine's queue after work
        // already posted there.
        normalRenderManager.getEngine().post(new NormalCameraReleaseTask(this));
        return true;
    }

    /**
     * switch to normal camera
     * <p>
     * if ArCore camera is not available or is processing, or the lifecycle is not resumed, do nothing.
     *
     * @return true if success;otherwise return false
     */
    @MainThread
    public boolean switchToNormalCamera() {
        // A switch may start only from AR_CORE_CAMERA_AVAILABLE.
        boolean isArCoreActive = isInState(SwitchState.AR_CORE_CAMERA_AVAILABLE);
        // The processing flag here is the result of arCoreController.isSupported(), so a true
        // value from that call makes the switch fail.
        boolean isArCoreCameraProcessing = arCoreController.isSupported();
        boolean isLifeCycleResume = LifeCycleEvent.RESUME.equals(mLifeCycleEvent);
        // isCapturing is computed and logged but is not part of the failure condition below.
        boolean isCapturing = arCoreRenderManager.isCapturing();
        if (!isArCoreActive || isArCoreCameraProcessing || !isLifeCycleResume) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn(TAG,
                        "switchToNormalCamera fail ,isArCoreActive:" + isArCoreActive + ",isArCoreCameraProcessing" +
                                ":" + isArCoreCameraProcessing
                                + ",isLifeCycleResume:" + isLifeCycleResume+",isCapturing:"+isCapturing);
            }
            return false;
        }
        if (switchCallback != null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "onBeforeCloseArCoreCamera");
            }
            switchCallback.onBeforeCloseArCoreCamera();
        }
        // The state is set before teardown, so that ArCoreCameraListener.onRelease, when it
        // arrives, finds SWITCHING_TO_NORMAL_CAMERA_CLOSING and posts SwitchToNormalCameraTask on
        // the main thread.
        mSwitchState.set(SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING);
        normalRenderManager.setActive(true);
        arCoreRenderManager.setActive(false);
        // ArCore teardown calls onDestroy and then onStart on the ArCore camera, then posts a
        // release task to its engine. Keep this order when changing it.
        arCoreController.onDestroy();
        arCoreController.onStart();
        arCoreRenderManager.getEngine().post(new ArCoreReleaseTask(this));
        return true;
    }


    /**
     * String constants with source retention, so the annotation is gone at runtime and only marks
     * String parameters such as isInState's. A switch passes through X_CLOSING while the old
     * camera shuts down, then X_OPENING while the new one starts, then X_AVAILABLE once its first
     * frame arrives. DEFAULT_STATE follows an open failure.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchState {
        String DEFAULT_STATE = "DEFAULT";
        String OPENING_NORMAL_CAMERA = "OPENING_NORMAL_CAMERA";
        String OPENING_AR_CORE_CAMERA = "OPENING_AR_CORE_CAMERA";
        String SWITCHING_TO_NORMAL_CAMERA_CLOSING = "SWITCHING_TO_NORMAL_CAMERA_CLOSING";
        String SWITCHING_TO_NORMAL_CAMERA_OPENING = "SWITCHING_TO_NORMAL_CAMERA_OPENING";
        String SWITCHING_TO_AR_CORE_CAMERA_CLOSING = "SWITCHING_TO_AR_CORE_CAMERA_CLOSING";
        String SWITCHING_TO_AR_CORE_CAMERA_OPENING = "SWITCHING_TO_AR_CORE_CAMERA_OPENING";
        String AR_CORE_CAMERA_AVAILABLE = "AR_CORE_CAMERA_AVAILABLE";
        String NORMAL_CAMERA_AVAILABLE = "NORMAL_CAMERA_AVAILABLE";
    }

    /**
     * Values recorded in mLifeCycleEvent. Only RESUME is tested, by the two switch methods.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycleEvent {
        String DEFAULT_EVENT = "DEFAULT";
        String CREATE = "CREATE";
        String START = "START";
        String RESUME = "RESUME";
        String PAUSE = "PAUSE";
        String STOP = "STOP";
        String DESTROY = "DESTROY";
    }

    /**
     * this call back includes the first frame available, before and after the specified camera
     * opened or closed, and the specified camera open failed
     */
    public abstract static class SwitchCallback {

        /**
         * Every hook has an empty default, so subclasses override only what they need. A switch
         * from ArCore to normal fires onBeforeCloseArCoreCamera, onAfterCloseArCoreCamera,
         * onBeforeOpenNormalCamera, onAfterOpenNormalCamera and then
         * onNormalCameraFirstFrameAvailable, with onOpenNormalCameraFail in place of the last two
         * on failure. The reverse switch mirrors this.
         */
        public void onAfterCloseArCoreCamera() {
        }

        public void onAfterCloseNormalCamera() {
        }

        public void onAfterOpenArCoreCamera() {
        }

        public void onAfterOpenNormalCamera() {
        }

        public void onArCoreCameraFirstFrameAvailable() {
        }

        public void onBeforeCloseArCoreCamera() {
        }

        public void onBeforeCloseNormalCamera() {
        }

        public void onBeforeOpenArCoreCamera() {
        }

        public void onBeforeOpenNormalCamera() {
        }

        public void onNormalCameraFirstFrameAvailable() {
        }

        public void onOpenArCoreCameraFail() {
        }

        public void onOpenNormalCameraFail() {
        }

    }
    /**
     * Node registered on the normal camera. It captures that camera's managers and turns its
     * attach, show, close and capture-end events into state changes and hook calls.
     */
    public class NormalCameraListener implements CameraChangeNode, CameraActionNode,
            LayoutChangeNode {
        final ArCoreCameraSwitchController controller = ArCoreCameraSwitchController.this;

        /**
         * normalNodesServer must already be set through setNodesServer, or this throws a
         * NullPointerException. If several nodes match a type, the last one in the list wins.
         */
        @Override
        public void onCameraChanged(@Nullable MTCamera camera) {
            normalCamera = camera;
            List nodes = normalNodesServer.getStateNodes();
            final int size = nodes.size();
            for (int i = 0; i < size; i++) {
                if (nodes.get(i) instanceof CameraRenderManager) {
                    normalRenderManager = (CameraRenderManager) nodes.get(i);
                } else if (nodes.get(i) instanceof CameraPreviewManager) {
                    previewRenderHelper = (CameraPreviewManager) nodes.get(i);
                }
            }
            // A CameraRenderManager is required. The preview manager is optional and, when absent,
            // is simply not synced.
            if (normalRenderManager == null) {
                throw new IllegalArgumentException("Can not find a MTCameraRenderManager instance");
            }
            checkEngineConsistency();
            syncRenderManagers();
        }

        @Override
        public void onCapture(String msg) {

        }

        @Override
        public void onSettingsChanged(MTCamera.CameraSettings cameraSettings) {

        }

        @Override
        public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraSettings) {
            // Fires only during a switch, not on the first open of the normal camera.
            if (isInState(SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING)
                    && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onAfterOpenNormalCamera");
                }
                switchCallback.onAfterOpenNormalCamera();
            }
        }

        @Override
        public void onFocus() {

        }

        @Override
        public void onOpen() {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onShow() {
            // The state is read before it is overwritten, so the first-frame hook fires only when
            // the show completes a switch. Any onShow, including the initial open, marks the
            // normal camera available.
            boolean handleFrameAvailable =
                    isInState(SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING);
            mSwitchState.set(SwitchState.NORMAL_CAMERA_AVAILABLE);
            if (handleFrameAvailable && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onNormalCameraFirstFameAvailable");
                }
                switchCallback.onNormalCameraFirstFrameAvailable();
            }
        }

        @Override
        public void onHide() {

        }

        @Override
        public void onClose() {
            // Only a close caused by switchToArCoreCamera continues the switch. The task is built
            // with this listener and runs on the main looper after the current callback returns.
            if (isInState(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_CLOSING)) {
                if (switchCallback != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(TAG, "onAfterCloseNormalCamera");
                    }
                    switchCallback.onAfterCloseNormalCamera();
                }
                mainHandler.post(new SwitchToArCoreCameraTask(this));
            }
        }

        @Override
        public void clearBuffer() {

        }

        @Override
        public void onDetach() {

        }

        @Override
        public void lockZoom() {

        }

        @Override
        public void onCaptureEnd(String msg) {
            // Here capture end is reported as an open failure, but only in
            // SWITCHING_TO_NORMAL_CAMERA_OPENING.
            if (isInState(SwitchState.SWITCHING_TO_NORMAL_CAMERA_OPENING) && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onOpenNormalCameraFail");
                }
                switchCallback.onOpenNormalCameraFail();
            }
            // Runs in every state, so afterwards the lifecycle dispatchers forward nothing until
            // the state is set again.
            mSwitchState.set(SwitchState.DEFAULT_STATE);
        }

        @Override
        public void onLayoutAttached(MTCameraLayout layout) {
            // Gives the normal camera's preview view to the ArCore camera so that both use one
            // surface. This needs arCoreController to be set and the view to be an MTSurfaceView,
            // otherwise the cast throws.
            arCoreController.setSurfaceView((MTSurfaceView) layout.getPreviewView());
        }

        @Override
        public void onLayoutChanged(MTCameraLayout layout, Rect oldRect, Rect newRect) {

        }

        @Override
        public void setNodesServer(NodesServer nodesServer) {
            // Must be called before onCameraChanged, which reads this server.
            normalNodesServer = nodesServer;
        }

        @Override
        public NodesServer getNodesServer() {
            return normalNodesServer;
        }

        @Override
        public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

        }

        @Override
        public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio oldState,
                                                  @NonNull MTCamera.AspectRatio newState) {

        }
    }

    /**
     * Node registered on the ArCore camera. It mirrors NormalCameraListener: it captures the
     * ArCore managers and turns session, start, error and release events into state changes and
     * hook calls.
     */
    public class ArCoreCameraListener implements com.renvozo.library.arcore.camera.node.ArCoreCameraListener, ArCoreSessionAware,
            LayoutChangeNode {
        final ArCoreCameraSwitchController controller = ArCoreCameraSwitchController.this;

        @Override
        public void onSessionReady(ArCoreCamera controller, Session session,
                                   ArCoreCamera.CameraInfo cameraInfo) {
            // Fires only when the session becomes ready as part of a switch to ArCore.
            if (isInState(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING) && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onAfterOpenArCoreCamera");
                }
                switchCallback.onAfterOpenArCoreCamera();
            }

        }

        /**
         * arCoreNodesServer must already be set. The last ArCoreCameraRenderManager and
         * ArCoreCameraPreviewManager found in the list are kept, and the render manager is
         * required.
         */
        @Override
        public void onSessionAttached(ArCoreCamera controller) {
            arCoreController = controller;
            List nodes = arCoreNodesServer.getStateNodes();
            final int size = nodes.size();
            for (int i = 0; i < size; i++) {
                if (nodes.get(i) instanceof ArCoreCameraRenderManager) {
                    arCoreRenderManager = (ArCoreCameraRenderManager) nodes.get(i);
                } else if (nodes.get(i) instanceof ArCoreCameraPreviewManager) {
                    arCoreRenderHelper = (ArCoreCameraPreviewManager) nodes.get(i);
                }
            }
            if (arCoreRenderManager == null) {
                throw new IllegalArgumentException("Can not find a MTArCoreCameraRenderManager instance");
            }
            checkEngineConsistency();
            syncRenderManagers();
        }

        @Override
        public void onTrackingStateChanged(@Nullable TrackingState oldState,
                                           TrackingState newState) {

        }

        @Override
        public void onArCoreStart() {
            // The state is read before it is overwritten, so only a switch gets the first-frame
            // hook. Every start marks ArCore available.
            boolean handleFrameAvailable = isInState(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING);
            mSwitchState.set(SwitchState.AR_CORE_CAMERA_AVAILABLE);
            if (handleFrameAvailable && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onArCoreCameraFirstFameAvailable");
                }
                switchCallback.onArCoreCameraFirstFrameAvailable();
            }
        }

        @Override
        public void onArCorePause() {

        }

        @Override
        public void onArCoreError(String msg) {
            // The failure hook fires only during a switch. The state is reset to DEFAULT_STATE on
            // any error.
            if (isInState(SwitchState.SWITCHING_TO_AR_CORE_CAMERA_OPENING) && switchCallback != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "onOpenArCoreCameraFail");
                }
                switchCallback.onOpenArCoreCameraFail();
            }
            mSwitchState.set(SwitchState.DEFAULT_STATE);
        }

        @Override
        public void onArCoreResume() {

        }

        @Override
        public void onCameraOpened() {

        }

        @Override
        public void onPreviewStart() {

        }

        @Override
        public void onPreviewStop() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onFrameUpdate() {

        }

        @Override
        public void onDrawFrame() {

        }

        @Override
        public void onCameraConfigured(@NonNull MTCamera.AspectRatio lastCameraRatio) {

        }

        @Override
        public void onCameraSizeChanged(@NonNull MTCamera.AspectRatio oldRatio,
                                        @NonNull MTCamera.AspectRatio newRatio) {

        }

        @Override
        public void onSurfaceChanged() {

        }

        @Override
        public void onSurfaceDestroyed() {

        }

        @Override
        public void onLayoutAttached(MTCameraLayout mtCameraLayout) {
            // Mirror of the normal listener: the ArCore layout's preview view goes to the normal
            // camera. This needs normalCamera to be set and the view to be an MTSurfaceView.
            normalCamera.setSurfaceView((MTSurfaceView) mtCameraLayout.getPreviewView());
        }

        @Override
        public void onLayoutChanged(MTCameraLayout mtCameraLayout, Rect oldAreaRect,
                                    Rect newAreaRect) {

        }

        @Override
        public void onRelease() {
            // Only a release caused by switchToNormalCamera continues the switch, by posting
            // SwitchToNormalCameraTask, built with this listener, to the main looper.
            if (isInState(SwitchState.SWITCHING_TO_NORMAL_CAMERA_CLOSING)) {
                if (switchCallback != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug(TAG, "onAfterCloseArCoreCamera");
                    }
                    switchCallback.onAfterCloseArCoreCamera();
                }
                mainHandler.post(new SwitchToNormalCameraTask(this));
            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void setNodesServer(NodesServer nodesServer) {
            // Must be called before onSessionAttached, which reads this server.
            arCoreNodesServer = nodesServer;
        }

        @Override
        public NodesServer getNodesServer() {
            return arCoreNodesServer;
        }
    }
}
