/*
 * Drives an ARCore-backed camera preview by forwarding host lifecycle and permission events to an
 * ArCoreManager and a CameraCallbackDispatcher, while keeping the layout, cover view and preview
 * params in step. Opening the session needs both canOpenCamera, set by lifecycle calls, and a
 * camera Handler from setHandler, and whichever arrives last triggers tryOpenArCoreCamera. New
 * params flow from setParams or initPreviewParams through configPreviewParams into
 * handlePreviewParamsChanged, which either runs an aspect-ratio switch or just reapplies the
 * ratio. AtomicBoolean flags record work in flight, and isSupported reports true while any is set,
 * which blocks further param changes and camera switches. Cover show, hide and update tasks go
 * through postToCameraThread onto the looper of the thread that built this object.
 */
package com.renvozo.library.arcore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.ar.core.CameraConfig;
import com.renvozo.library.arcore.camera.listener.ArCoreListener;
import com.renvozo.library.arcore.camera.node.ArCoreCameraListener;
import com.renvozo.library.arcore.detect.ArCoreDetectProvider;
import com.renvozo.library.arcore.detect.AugmentedFacesProvider;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCamera.AspectRatio;
import com.renvozo.library.camera.MTCamera.AspectRatios;
import com.renvozo.library.camera.MTCamera.ImageSize;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.PreviewController;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.DeviceOrientationListener;
import com.renvozo.library.graphics.annotation.camera.CameraOptimized;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("ClassNameUpperCameCase")
public class ArCoreCameraImpl extends ArCoreCamera {

    /**
     * Created lazily by the first setSurfaceView call and null before that, so every cover method
     * checks it first.
     */
    MTCameraLayout cameraLayout;
    /**
     * Set true by onCreate, onResume and resetState and false by onPause, and it gates
     * tryOpenArCoreCamera together with cameraHandler.
     */
    private boolean canOpenCamera;
    /**
     * Set by onStop and cleared by onDestroy, and it gates tryResumeArCore together with
     * cameraHandler.
     */
    private boolean resumed;
    /**
     * Supplied through setHandler and passed on to the manager, and while it is null neither
     * opening nor resuming happens.
     */
    private Handler cameraHandler;
    /**
     * isCameraReady refuses to start a switch while this is null.
     */
    CameraConfig arCoreConfig;
    final AtomicBoolean cameraReady = new AtomicBoolean(false);
    final AtomicBoolean switchingAspectRatio = new AtomicBoolean(false);
    /**
     * Raised by setParams before configuring and cleared on the configure paths that finish at
     * once, and also in prepare.
     */
    private final AtomicBoolean processingPreview = new AtomicBoolean(false);
    final AtomicBoolean switchingCamera = new AtomicBoolean(false);
    //相机参数
    private ArCoreParams previewParams = new ArCoreParams();
    /**
     * Set when a runtime grant opens the camera, so resetState does not open it a second time, and
     * cleared again by onStart.
     */
    private final AtomicBoolean permissionGranted = new AtomicBoolean(false);
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so cover tasks run on
     * that thread.
     */
    Handler handler = new Handler();
    ArCoreCameraInfoImpl cameraInfo = new ArCoreCameraInfoImpl();
    /**
     * Fallback for the screen ratio in calcNearestRatio when no layout exists, and its width must
     * be positive for that calculation to run.
     */
    Rect previewRect = new Rect();
    /**
     * Taken from builder.optimized, and when it is true dispatch forcing is switched on when
     * opening and off again in onStart.
     */
    private boolean coverEnabled = false;
    private ArCoreListener coverListener = new ArCoreCoverListener(this);
    private PreviewController.Callback cameraCallback = new CameraCallbackImpl(this);
    CameraCallbackDispatcher coverManager;
    //AR Core Manager
    ArCoreManager arCoreController;
    /**
     * Host container, the source of the Context for permission checks and of the Activity for
     * orientation.
     */
    private final CameraContainer previewConfig;
    protected NodesServer components;
    Delegate delegate;
    PreviewController cameraController;
    private DeviceOrientationListener orientationListener;

    /**
     * Only forwards the before-start-preview callback to the dispatcher.
     */
    final void refreshLayout() {
        coverManager.dispatchBeforeStartPreview();
    }

    public ArCoreCameraImpl(Builder builder, ArCoreDetectProvider arCoreDetectProvider,
        AugmentedFacesProvider augmentedFacesProvider) {

        // The dispatcher and the session objects are built first, and the support check reports
        // through a PreviewParamsListener on this object.
        coverManager = new CameraCallbackDispatcher(builder.settings, this);

        ArCoreSessionManager sessionHelper = new ArCoreSessionManager(arCoreDetectProvider, augmentedFacesProvider);
        arCoreController = new ArCoreManager(sessionHelper, coverListener);
        sessionHelper.checkSupport(builder.cameraHost.getContext(), new PreviewParamsListener(this));

        previewConfig = builder.cameraHost;
        components = builder.settings;
        delegate = builder.delegate;
        coverEnabled = builder.optimized;
        cameraController = new PreviewController(cameraCallback);
        orientationListener = new DeviceOrientationListener(previewConfig.getContext(), new OrientationListener());

        // Without the optimized cover mode the dispatcher is forced to dispatch from construction
        // on, and nothing here switches that off.
        if (!coverEnabled) {
            coverManager.setForceDispatch(true);
        }

    }

    /**
     * Runs ShowCoverTask inline when already on the handler's thread, otherwise queues it.
     */
    void callbackOnShowPreviewCover() {
        CameraLog.debug("MTCameraImpl", "callbackOnShowPreviewCover is called and waite to run");
        postToCameraThread(new ShowCoverTask(this));
    }

    final void callbackOnHidePreviewCover() {
        CameraLog.debug("MTCameraImpl", "callbackOnHidePreviewCover is called and waite to run");
        postToCameraThread(new HideCoverRunnable(this));
    }

    /**
     * Does nothing until setSurfaceView has created the layout.
     */
    final void onHidePreviewCover() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "onHidePreviewCover() called");
        }

        if (cameraLayout != null) {
            cameraLayout.hidePreviewCover();
        }
    }

    final void updateCoverView() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraImpl", "updateCoverView is called and waite to run");
        }
        postToCameraThread(new UpdateCoverRunnable(this));
    }

    final void onShowPreviewCover() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "onShowPreviewCover() called");
        }

        if (cameraLayout != null) {
            cameraLayout.showPreviewCover();
        }
    }

    /**
     * 设置预览界面比例
     */
    private void handlePreviewParamsChanged(@NonNull ArCoreCamera.ArCoreParams params,
        @NonNull ArCoreCamera.ArCoreParams oldParams) {
        // Both ratios must be non-null to be compared, otherwise only processingPreview is
        // cleared. A real change goes through switchAspectRatio, whose posted task does the rest,
        // while an unchanged ratio is reapplied at once, refreshes the cover only when the
        // controller reports a change, and clears processingPreview here.
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl",
                "On preview params changed:\nNewParams: " + params + "\nOldParams: " + oldParams);
        }

        if (oldParams.aspectRatio != null && params.aspectRatio != null) {
            if (isAspectRatioChanged(oldParams.aspectRatio, params.aspectRatio)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTARCoreCameraImpl", "Aspect ratio changed from " + oldParams.aspectRatio + " to "
                        + params.aspectRatio);
                }

                // Call on aspect ratio changing.
                switchAspectRatio(params.aspectRatio, oldParams.aspectRatio);
            } else {
                // Call on layout require updating.
                applyAspectRatio();
                if (cameraController.updatePreviewParams(previewParams)) {
                    updateCoverView();
                }
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTARCoreCameraImpl", "Aspect ratio no changed.");
                }
                processingPreview.set(false);
            }

        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.error("MTARCoreCameraImpl", "old or new aspectRatio is null ");
            }
            processingPreview.set(false);
        }
    }

    /**
     * Resolves fullScreen to a concrete ratio once and caches it with setNext on the shared
     * AspectRatios.fullScreen object, so later calls see a non-null getNext and do nothing. The
     * screen ratio is height over width of the layout, or of previewRect when there is no layout.
     * Exact float matches with 18:9 or 16:9 win, otherwise the nearest entry in
     * MTCamera.ASPECT_RATIOS wins, with the earlier entry kept on ties because the test is strict.
     * For example, a ratio of 2.1 against list values 1.78 and 2.0 gives gaps of 0.32 and 0.1, so
     * 2.0 is picked.
     */
    private void calcNearestRatio(@NonNull AspectRatio aspectRatio) {
        //是否需要计算最近的真实比例
        if (aspectRatio == AspectRatios.fullScreen && aspectRatio.getNext() == null) {
            if (previewRect != null && previewRect.width() > 0) {
                CameraLog.debug("MTARCoreCameraImpl",
                    "afterAspectRatioChanged,AspectRatio is full screen,calc nearest real ratio");
                float screenRatio = 0;
                if (cameraLayout != null) {
                    screenRatio = (float) cameraLayout.getHeight() / cameraLayout.getWidth();
                } else {
                    screenRatio = (float) previewRect.height() / previewRect.width();
                }
                AspectRatio calcAspectRatio = null;
                if (screenRatio == AspectRatios.ratio18x9.getRatio()) {
                    calcAspectRatio = AspectRatios.ratio18x9;
                } else if (screenRatio == AspectRatios.ratio16x9.getRatio()) {
                    calcAspectRatio = AspectRatios.ratio16x9;
                }
                if (calcAspectRatio == null) {
                    float gap = Float.MAX_VALUE;
                    for (AspectRatio ra : MTCamera.ASPECT_RATIOS) {
                        if (Math.abs(ra.getRatio() - screenRatio) < gap) {
                            calcAspectRatio = ra;
                            gap = Math.abs(ra.getRatio() - screenRatio);
                        }
                    }
                }
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTARCoreCameraImpl", "calc nearest real ratio is " + calcAspectRatio);
                }
                aspectRatio.setNext(calcAspectRatio);
            }
        }
    }

    /**
     * needCover is read before the switching flag is raised and the ratio applied. It is then
     * passed, with previewSizeChanged, to SwitchAspectRatioTask, which is always queued, never run
     * inline, so the switched listeners are told first.
     */
    private void switchAspectRatio(@NonNull AspectRatio ratio, @NonNull AspectRatio oldRatio) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl",
                "----------------------- Switch Aspect Ratio Start ------------------------");
            CameraLog.debug("MTARCoreCameraImpl", "Switch aspect ratio from " + oldRatio + " to " + ratio);
        }

        final boolean needCover = cameraController.updatePreviewParams(previewParams);

        switchingAspectRatio.set(true);

        // Call on layout require updating.
        applyAspectRatio();

        boolean previewSizeChanged = isPreviewSizeChanged();
        // Precedence makes this (layout exists and needs a cover) or previewSizeChanged, so a size
        // change shows the cover even without a layout.
        if (cameraLayout != null && cameraLayout.needShowCover() || previewSizeChanged) {
            callbackOnShowPreviewCover();
        }

        // Call on aspect ratio changing before applying.
        notifyAspectRatioSwitched(ratio, oldRatio);

        handler.post(new SwitchAspectRatioTask(this, needCover, previewSizeChanged));
    }

    /**
     * Only state nodes that implement ArCoreCameraListener are told, and prepare calls this with
     * the resolved ratio on first readiness.
     */
    protected void notifyAspectRatioChanged(@NonNull AspectRatio ratio) {
        ArrayList<NodeListener> componentList = components.getStateNodes();
        if (componentList.size() > 0) {
            for (int i = 0; i < componentList.size(); i++) {
                if (componentList.get(i) instanceof ArCoreCameraListener) {
                    ((ArCoreCameraListener) componentList.get(i)).onCameraConfigured(ratio);
                }
            }
        }
    }

    /**
     * Called from switchAspectRatio before its task is posted, passing both the new and the old
     * ratio to ArCoreCameraListener nodes.
     */
    protected void notifyAspectRatioSwitched(@NonNull AspectRatio ratio,
        @NonNull AspectRatio oldRatio) {
        ArrayList<NodeListener> componentList = components.getStateNodes();
        if (componentList.size() > 0) {
            for (int i = 0; i < componentList.size(); i++) {
                if (componentList.get(i) instanceof ArCoreCameraListener) {
                    ((ArCoreCameraListener) componentList.get(i)).onCameraSizeChanged(ratio,
                        oldRatio);
                }
            }
        }
    }

    /**
     * Returns false without touching any state while the manager is not previewing. Null or equal
     * params clear processingPreview and return false. Otherwise the old params are copied before
     * the field is replaced, so the comparison runs against a snapshot, and the caller's own
     * object becomes previewParams, while getParams hands out copies.
     */
    private boolean configPreviewParams(ArCoreParams params) {
        // Return false if the camera is not open.
        if (arCoreController.isPreviewing()) {
            if (params == null || previewParams.equals(params)) {
                // Return false and reset previewing flag while it doesn't change.
                processingPreview.set(false);
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTARCoreCameraImpl",
                        "configPreviewParams fail previewParams:" + params + ",mPreviewParams:"
                            + previewParams);
                }
                return false;
            }

            ArCoreParams old = previewParams.copy();
            previewParams = params;
            handlePreviewParamsChanged(previewParams, old);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断比例是否改变
     */
    private boolean isAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio) {
        // fullScreen on either side is swapped for its cached concrete ratio when one exists, so
        // fullScreen on a screen matching 16:9 equals 16:9 and needs no switch. A null new ratio
        // counts as no change.
        if (oldRatio == AspectRatios.fullScreen) {
            calcNearestRatio(oldRatio);
            if (oldRatio.getNext() != null) {
                oldRatio = oldRatio.getNext();
            }
        }
        if (newRatio == AspectRatios.fullScreen) {
            calcNearestRatio(newRatio);
            if (newRatio.getNext() != null) {
                newRatio = newRatio.getNext();
            }
        }
        if (newRatio == null || newRatio.equals(oldRatio)) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized with tryResumeArCore and isCameraReady on this object. onCreate, onResume,
     * resetState, setHandler and the permission grant all call it, so whichever precondition
     * arrives last does the opening. The session tag is "FRONT_FACING" unless the delegate exists
     * and returns a non-null tag.
     */
    final synchronized void tryOpenArCoreCamera() {
        if (canOpenCamera && cameraHandler != null) {
            if (coverEnabled) {
                coverManager.setForceDispatch(true);
            }
            String identity = "FRONT_FACING";
            if (delegate != null) {
                if (delegate.getSessionTag() != null) {
                    identity = delegate.getSessionTag();
                }
            }

            arCoreController.prepare(previewConfig, this, identity);
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "tryOpenArCoreCamera fail,mCanOpenCamera:" + canOpenCamera + ",mCameraHandler:"
                        + cameraHandler);
            }
        }
    }

    /**
     * Resumes only after onStop has set resumed and a handler exists, and setHandler retries it
     * when the handler arrives.
     */
    private synchronized void tryResumeArCore() {
        if (resumed && cameraHandler != null) {
            arCoreController.resume();
        }
    }

    /**
     * Returns false when the host has no Context.
     */
    private boolean hasCameraPermission() {
        Context context = previewConfig.getContext();
        boolean granted = context != null && ContextCompat
            .checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

    /**
     * The delegate edits a copy of the current params, and the result passes through
     * configPreviewParams, so it only takes effect while previewing and only if it differs.
     */
    final void initPreviewParams() {
        ArCoreParams initParams = previewParams.copy();
        initParams = delegate.onConfigure(initParams);
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "Initialize preview params: " + initParams);
        }
        configPreviewParams(initParams);
    }

    final void updateSurfaceViewLayout() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraImpl", "updateSurfaceViewLayout is called and waite to run");
        }
        postToCameraThread(new UpdateSurfaceTask(this));
    }

    /**
     * A null size from the delegate counts as no change, and the assert is checked only when
     * assertions are enabled.
     */
    private boolean isPreviewSizeChanged() {
        assert cameraInfo != null : "Camera info must not be null on config preview size.";

        ImageSize selectSize = delegate.selectPreviewSize(cameraInfo);
        if (selectSize == null) {
            return false;
        } else if (!selectSize.equals(cameraInfo.getPreviewSize())) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTARCoreCameraImpl",
                    "Preview size changed from " + cameraInfo.getPreviewSize() + " to "
                        + selectSize);
            }
            return true;
        }

        return false;
    }

    /**
     * 配置比例
     */
    final void applyAspectRatio() {
        // prepare reads this ratio back through cameraInfo.getCallback.
        assert cameraInfo != null : "Camera info must not be null on config aspect ratio.";
        cameraInfo.setCallback(previewParams.aspectRatio);
    }

    /**
     * Starts previewing and hides the cover. Until cameraReady is set, it also starts the camera
     * task, clears the switching and processing flags and announces the resolved ratio. The
     * first-frame dispatch runs on every call.
     */
    @Override
    public void prepare() {
        arCoreController.startPreviewing();

        // Call on hide cover.
        callbackOnHidePreviewCover();

        if (!cameraReady.get()) {
            postToCameraThread(new StartCameraTask(this));
            switchingAspectRatio.set(false);
            processingPreview.set(false);
            calcNearestRatio(cameraInfo.getCallback());
            notifyAspectRatioChanged(cameraInfo.getCallback());
        }

        coverManager.dispatchFirstFrameAvailable();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {

        // Every entry is scanned, so when CAMERA appears more than once the last one is used.
        int cameraPermIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                cameraPermIndex = i;
            }
        }

        // A grant counts only on API 23 or later with a matching result, and the dispatcher gets
        // the result whatever the outcome.
        if (cameraPermIndex != -1
            && grantResults.length > 0
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && grantResults[cameraPermIndex] == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionGranted();
        }

        coverManager.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl",
                "onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");
        }

        // Set before the permission check so that a later setHandler or permission grant can still
        // open the camera.
        canOpenCamera = true;
        if (hasCameraPermission()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTARCoreCameraImpl", "try open ar core camera onCreate");
            }
            tryOpenArCoreCamera();
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }

        coverManager.dispatchCreate(previewConfig, savedInstanceState);

        // Activity containers bind the view here, and other hosts bind in onViewCreated.
        if (previewConfig.isActivityContainer()) {
            bindCamera(previewConfig, savedInstanceState);
        }
    }

    @Override
    public void setHandler(Handler cameraHandler) {
        // The same handler is ignored. A different one, even null, replaces the old and goes to
        // the manager, but only a non-null handler triggers opening and resuming.
        if (this.cameraHandler != cameraHandler) {
            this.cameraHandler = cameraHandler;
            arCoreController.setCameraHandler(this.cameraHandler);
            if (cameraHandler != null) {
                tryOpenArCoreCamera();
                tryResumeArCore();
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTARCoreCameraImpl",
                    "set the same camera handler,glPrimaryHandler:" + cameraHandler
                        + ",mCameraHandler:" + this.cameraHandler);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindCamera(previewConfig, savedInstanceState);
    }

    /**
     * The layout is created before setPreviewEnabled runs, because that method calls updateCover
     * on cameraLayout without a null check when the params change.
     */
    protected void bindCamera(@NonNull CameraContainer config, Bundle savedInstanceState) {
        coverManager.dispatchViewCreated(config, savedInstanceState);

        // Init and set SurfaceView.
        setSurfaceView(null);

        setPreviewEnabled(false);
    }

    @Override
    public void setSurfaceView(MTSurfaceView surfaceView) {
        // Only the first call creates the layout, and later calls are ignored even when they pass
        // a different surface view.
        if (cameraLayout == null) {
            cameraLayout = coverManager.findCameraLayout(surfaceView);

            cameraLayout.setCallback(coverManager);
            if (previewConfig != null) {
                if (previewConfig.getActivity() != null) {
                    if (previewConfig.getActivity().getResources() != null) {
                        cameraLayout.setActivityOrientation(previewConfig.getActivity().getResources()
                            .getConfiguration().orientation);
                    }
                }
            }
            cameraLayout.setPreviewController(cameraController);

            coverManager.dispatchCameraLayoutCreated(cameraLayout);
        }

    }

    /**
     * Runs the task directly when already on the handler's thread, otherwise posts it.
     */
    @AnyThread
    protected void postToCameraThread(Runnable runnable) {
        // A null handler drops the task without running it.
        if (handler != null) {
            if (Thread.currentThread() == handler.getLooper().getThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    @Override
    public void setPreviewEnabled(boolean enable) {
        // Unlike configPreviewParams, this stores the delegate's params without comparing them and
        // without a previewing check, and it resets the controller before handing them over.
        ArCoreParams initParams = previewParams.copy();
        initParams = delegate.onConfigure(initParams);
        previewParams = initParams;
        cameraController.reset();
        if (cameraLayout != null) {
            cameraLayout.setAnimEnabled(enable);
        }
        if (cameraController.updatePreviewParams(initParams)) {
            cameraLayout.updateCover(true);
        }

    }

    @Override
    public boolean setParams(ArCoreParams params) {

        // A true result from isSupported means work is in flight, so the params are rejected.
        final boolean cameraProcessing = isSupported();
        if (cameraProcessing) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "Failed to set preview params: isCameraProcessing = "
                        + cameraProcessing);
            }
            return false;
        }

        // fullScreen forces all four margins to zero on the caller's own object.
        if (params != null && params.aspectRatio == AspectRatios.fullScreen) {
            if (params.previewMarginTop != 0) {
                params.previewMarginTop = 0;
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTARCoreCameraImpl", "Rest preview margin top 0.");
                }
            }

            if (params.previewMarginBottom != 0) {
                params.previewMarginBottom = 0;
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTARCoreCameraImpl", "Rest preview margin bottom 0.");
                }
            }

            if (params.previewMarginLeft != 0) {
                params.previewMarginLeft = 0;
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTARCoreCameraImpl", "Rest preview margin left 0.");
                }
            }

            if (params.previewMarginRight != 0) {
                params.previewMarginRight = 0;
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("MTARCoreCameraImpl", "Rest preview margin right 0.");
                }
            }
        }

        processingPreview.set(true);

        return configPreviewParams(params);
    }

    /**
     * Clears the switch and permission flags, so resetState will try opening again, then closes
     * the session and shows the cover. In optimized cover mode it also turns dispatch forcing off.
     */
    @Override
    public void onStart() {
        if (coverEnabled) {
            coverManager.setForceDispatch(false);
        }
        permissionGranted.set(false);
        switchingCamera.set(false);
        switchingAspectRatio.set(false);

        arCoreController.close();

        // Call on show cover.
        callbackOnShowPreviewCover();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl",
                "onSaveInstanceState() called with: " + "outState = [" + outState + "]");
        }

        coverManager.dispatchSaveInstanceState(previewConfig, outState);
    }

    @Override
    @CameraOptimized
    public void setOptimized(boolean optimized) {
        // Only forwards the flag to the manager's GL switch.
        arCoreController.setGlEnabled(optimized);
    }

    @Override
    public void onResume() {
        // Re-allows opening and tries at once, and if no handler exists yet, setHandler retries
        // later.
        canOpenCamera = true;
        tryOpenArCoreCamera();
    }

    @Override
    public void onPause() {
        // Blocks reopening until canOpenCamera is set again.
        canOpenCamera = false;
        arCoreController.close();
    }

    @Override
    public void onStop() {
        // Turns on orientation events and marks the session resumed, then resumes it if a handler
        // exists.
        orientationListener.enable();
        resumed = true;
        tryResumeArCore();
    }

    @Override
    public void onDestroy() {
        // Reverses onStop by turning off orientation events, clearing resumed and pausing the
        // session.
        orientationListener.disable();
        resumed = false;
        arCoreController.pause();
    }

    @Override
    public FrameListener getFrameListener() {
        return arCoreController;
    }

    @Override
    public NodesServer getCameraSettings() {
        return components;
    }

    @Override
    public ArCoreParams getParams() {
        return previewParams.copy();
    }

    @Override
    public boolean isSupported() {
        // Reports busy when any in-flight flag is set, when the manager is transitioning, or
        // before the camera is ready.
        return processingPreview.get() || switchingCamera.get() || switchingAspectRatio.get()
            || arCoreController
            .isTransitioning() || !cameraReady.get();
    }

    @Override
    public boolean isOpened() {
        return cameraReady.get();
    }

    @Override
    public void startPreview() {
        // Runs onPause, which blocks opening and closes the session, then dispatches destroy.
        onPause();
        coverManager.dispatchDestroy(previewConfig);
    }

    @Override
    public void stopPreview() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "onPause() called");
        }

        // Runs onDestroy, which turns off orientation and pauses the session, then dispatches
        // pause.
        onDestroy();

        coverManager.dispatchPause(previewConfig);
    }

    @Override
    public void releaseResources() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "onResume() called");
        }
        // Runs onStop, which turns on orientation and resumes the session, then dispatches resume.
        onStop();
        coverManager.dispatchResume(previewConfig);
    }

    @Override
    public void resetState() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "onStart() called");
        }

        // Allows opening and shows the cover, but opens only when permission is held and no grant
        // callback has opened it since the last onStart. The start dispatch runs either way.
        canOpenCamera = true;
        callbackOnShowPreviewCover();
        if (hasCameraPermission()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("MTARCoreCameraImpl", "Open camera onStart");
            }

            if (!permissionGranted.get()) {
                tryOpenArCoreCamera();
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }

        coverManager.dispatchStart(previewConfig);
    }

    @Override
    public void updateFrame() {
        // Runs onStart, which closes the session and shows the cover, then dispatches stop.
        onStart();
        coverManager.dispatchStop(previewConfig);
    }

    @Override
    public synchronized boolean isCameraReady() {
        // Starts a camera switch with arCoreConfig, returning false when there is no config or
        // while busy. Otherwise it raises switchingCamera, which keeps isSupported true until
        // onStart clears it, and reopens the manager with that config.
        if (arCoreConfig == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "Failed to switch camera for mCurrentArCoreConfig is null.");
            }
            return false;
        }
        final boolean cameraProcessing = isSupported();
        if (cameraProcessing) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("MTARCoreCameraImpl",
                    "Failed to switch camera for camera is processing.");
            }
            return false;
        }

        // Prepare for switching camera.
        switchingCamera.set(true);

        arCoreController.openWithConfig(arCoreConfig, previewConfig, this);
        return true;
    }

    @CallSuper
    protected void onCameraPermissionGranted() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTARCoreCameraImpl", "Camera permission has been granted at runtime.");
            CameraLog.debug("MTARCoreCameraImpl", "Open camera on permission granted.");
        }

        permissionGranted.set(true);

        tryOpenArCoreCamera();
    }

    /**
     * Maps onOrientationChanged to dispatchDeviceRotation and onDisplayRotationChanged to
     * dispatchDeviceOrientationChanged.
     */
    private class OrientationListener implements DeviceOrientationListener.Callback {

        @Override
        public void onOrientationChanged(int orientation) {
            coverManager.dispatchDeviceRotation(orientation);
        }

        @Override
        public void onDisplayRotationChanged(int rotation) {
            coverManager.dispatchDeviceOrientationChanged(rotation);
        }
    }
}
