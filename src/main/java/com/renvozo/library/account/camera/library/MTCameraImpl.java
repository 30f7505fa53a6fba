/*
 * Drives one camera session for a host screen by reacting to host lifecycle calls, surface events
 * and StateCamera callbacks. Opening picks a camera id through the strategy, and onCameraOpened
 * then pushes picture size, preview size, flash, focus and the other parameters in one builder
 * apply before laying out the preview. AtomicBoolean flags (switching, aspectRatioSwitching,
 * paramsChanging, sizeChanging) mark multi-step transitions that span a close and reopen. The
 * later callbacks read these flags to pick their next step, and isTakingPicture reports busy while
 * any of them is set. A main-looper handler runs a delayed open check and the actions posted after
 * frames arrive, and each captured JPEG gets mirror, rotation, EXIF and crop data before it goes
 * to the preview callback.
 */
package com.renvozo.library.account.camera.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.library.account.R;
import com.renvozo.library.account.camera.library.basecamera.CameraController;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.security.SecurityProgramFinder;
import com.renvozo.library.account.camera.library.util.CameraDeviceHelper;
import com.renvozo.library.account.camera.library.util.CameraUtils;
import com.renvozo.library.account.camera.library.util.ExifUtils;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.account.util.AccountSdkLog;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class MTCameraImpl extends CameraCallbackAdapter {
    private static final String TAG = "MTCameraImpl";

    /**
     * Message code for the delayed open check queued by scheduleOpenCheck; onCameraReady removes
     * pending ones.
     */
    private static final int MSG_OPEN_CAMERA = 0;

    /**
     * Delay handed to openCameraDelayed, both for a normal open and for opening the other camera
     * during a switch.
     */
    private static final long SWITCH_DELAY_MS = 5000L;

    /**
     * Window brightness in the 0..1 range, applied in onCreate only when highlightScreen is set
     * and the system brightness mode is automatic.
     */
    private static final float HIGHLIGHT_BRIGHTNESS = 0.7f;

    /**
     * Fallback order for focus modes: chooseFocusMode and setFocusMode take the first entry the
     * opened camera supports.
     */
    private final static MTCamera.FocusMode[] focusModes = new MTCamera.FocusMode[]{
            MTCamera.FocusMode.CONTINUOUS_PICTURE,
            MTCamera.FocusMode.AUTO,
            MTCamera.FocusMode.FIXED,
            MTCamera.FocusMode.OFF
    };

    /**
     * 持有MTCamera的容器
     */
    private CameraContainer host;

    /**
     * Preview size waiting for the camera to close and become ready again; setPreviewSize stores
     * it and onCameraReady applies it.
     */
    private MTCamera.PreviewSize pendingPreviewSize;

    /**
     * 拍照时记录的设备方向
     */
    private int lastOrientation;

    /**
     * 检查预览是否收到画面，用于判断摄像头权限是否被拒
     */
    private CameraHandler handler;

    /**
     * Replaced as a whole by applyPreviewParams rather than changed in place; getPreviewParams and
     * the strategy only ever receive copies.
     */
    private MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();

    // 安全策略
    private List<MTCamera.SecurityProgram> securityPrograms = new ArrayList<>();

    /**
     * XML resource listing custom security programs; 0 makes loadSecurityPrograms read the library
     * default resource instead.
     */
    @XmlRes
    private int securityProgramsResId;

    /**
     * Set by onFrame and cleared by onPreviewReset; the delayed open check reads false as "camera
     * open but no frames arriving".
     */
    private final AtomicBoolean previewFrameReceived = new AtomicBoolean(false);

    /**
     * True from the moment release() starts a camera switch until onSwitchCameraSuccess or
     * autoFocus clears it.
     */
    private final AtomicBoolean switching = new AtomicBoolean(false);

    /**
     * True from onAspectRatioChanged until finishAspectRatioSwitch runs.
     */
    private final AtomicBoolean aspectRatioSwitching = new AtomicBoolean(false);

    /**
     * Set by setPreviewParams and cleared once the new params are applied or found equal, or the
     * aspect ratio switch finishes.
     */
    private final AtomicBoolean paramsChanging = new AtomicBoolean(false);

    /**
     * Lets onFrame post only one FrameReadyAction per ready cycle; onCameraReady sets it back to
     * true.
     */
    private final AtomicBoolean readyForCapture = new AtomicBoolean(true);

    private final AtomicBoolean shutterEnabled = new AtomicBoolean(true);

    /**
     * Reset on every open and ready; onFirstFrameAvailable sets it, and isMirrored returns it.
     */
    private final AtomicBoolean firstFrameAvailable = new AtomicBoolean(false);

    private final AtomicBoolean sizeChanging = new AtomicBoolean(false);

    /**
     * Cleared by the pause path in startPreview() and set again on ready and release;
     * updatePreviewCover shows the cover only while it is true.
     */
    private final AtomicBoolean resumed = new AtomicBoolean(true);

    private MTCameraLayout layout;

    private CameraInfoImpl cameraInfo;

    private StateCamera stateCamera;

    private SurfaceHolder surfaceHolder;

    private SurfaceTexture surfaceTexture;

    private int layoutResId;

    /**
     * During a camera switch the preview cover is shown only when this is true.
     */
    private boolean coverEnabled = true;

    private boolean boolFpsEnabled;

    private boolean highlightScreen;

    /**
     * Camera id that onCameraReleased opens while a switch is in progress; null or empty when
     * there is no other camera.
     */
    private String otherCameraId;

    private OrientationListener orientationListener;

    /**
     * Set when onHostCreate already opened the camera, so the start path in stopFaceDetection
     * skips a second open; cleared on open and on error.
     */
    private boolean openedOnCreate = false;

    private MTCamera.CameraStrategy paramsProvider;

    private MTGestureDetector gestureDetector;

    /**
     * Set by setMeteringEnabled; restartIfPending restarts the preview only when it is true.
     */
    private boolean pendingRestart;

    /**
     * True between onCameraOpened and onCameraReleased; isAutoFocusing, isZoomSupported and
     * isFaceDetecting all require it.
     */
    private boolean cameraOpened;

    private MTCamera.CameraListener cameraListener;

    private MTCamera.PreviewCallback previewCallback;

    private MTCamera.ProgramCallback programCallback;

    private List<CameraComponent> components;

    /**
     * Copies builder settings as they are: builder.mirror feeds boolFpsEnabled, which later goes
     * to layout.setFpsEnabled; builder.previewEnabled feeds highlightScreen;
     * builder.captureEnabled feeds coverEnabled. The handler runs on the main looper.
     */
    public MTCameraImpl(final StateCamera stateCamera, final MTCamera.Builder builder) {
        super(stateCamera);
        this.host = builder.host;
        this.stateCamera = stateCamera;
        this.layoutResId = builder.layoutId;
        this.paramsProvider = builder.strategy;
        this.orientationListener = new OrientationListener(host.getContext());
        this.handler = new CameraHandler(MTCameraImpl.this);
        this.boolFpsEnabled = builder.mirror;
        this.gestureDetector = builder.gestureDetector;
        this.securityProgramsResId = builder.configXml;
        this.highlightScreen = builder.previewEnabled;
        this.coverEnabled = builder.captureEnabled;
        this.cameraListener = builder.cameraListener;
        this.previewCallback = builder.previewCallback;
        this.programCallback = builder.programCallback;
        this.components = builder.components;
    }

    /**
     * Only ever shows the cover and never hides it. During a switch it needs both resumed and
     * coverEnabled; otherwise resumed alone is enough.
     */
    private void updatePreviewCover() {
        if (switching.get()) {
            if (resumed.get() && coverEnabled) {
                onShowPreviewCover();
            }
        } else {
            if (resumed.get()) {
                onShowPreviewCover();
            }
        }
    }

    /**
     * After 3500 ms the handler checks whether the camera is open but has still delivered no
     * preview frame.
     */
    private void scheduleOpenCheck() {
        final long delay = 3500L;
        handler.sendEmptyMessageDelayed(MSG_OPEN_CAMERA, delay);
    }

    /**
     * loadSecurityPrograms returns the cached field itself, so the emptiness test and the list
     * passed on are the same object. Any found programs are reported as doubtful; with none found,
     * permission denial is reported.
     */
    private void handleOpenFailure() {
        final List<MTCamera.SecurityProgram> securityPrograms = loadSecurityPrograms();
        if (!securityPrograms.isEmpty()) {
            showDoubtfulPrograms(this.securityPrograms);
        } else {
            onPermissionDenied();
        }
    }

    /**
     * Rotation comes from the opened camera info and the activity's display; it is skipped when
     * the host has no activity.
     */
    private void applyOrientation() {
        final Activity activity = host.getActivity();
        if (activity != null) {
            final int orientation = CameraUtils.computePreviewRotation(cameraInfo, activity);
            stateCamera.setDisplayRotation(orientation);
        }
    }

    /**
     * Runs only while a camera is active and opened. The strategy adjusts a copy, so
     * applyPreviewParams can still compare against the unchanged current params.
     */
    private void initPreviewParams() {
        final boolean previewing = isAutoFocusing();
        if (previewing) {
            final MTCamera.PreviewParams params = paramsProvider.adjustPreviewParams(previewParams.copy());
            AccountSdkLog.logDebug("Initialize preview params: " + params);
            applyPreviewParams(params);
        }
    }

    /**
     * The strategy picks a facing from (backupExist, mainExist); when it returns null, FRONT is
     * preferred if a backup camera exists, else BACK. FRONT maps to the backup id and BACK to the
     * main id; if that camera is missing it falls back to backup, then main. Example: strategy
     * says BACK but only a backup camera exists, so the backup id is returned. Null when neither
     * exists.
     */
    @Nullable
    private String selectCameraId() {
        final boolean mainExist = stateCamera.hasMainCamera();
        final boolean backupExist = stateCamera.hasBackupCamera();
        MTCamera.Facing selectedFacing = paramsProvider.selectFacing(backupExist, mainExist);
        if (selectedFacing == null) {
            if (backupExist) {
                selectedFacing = MTCamera.Facing.FRONT;
            } else if (mainExist) {
                selectedFacing = MTCamera.Facing.BACK;
            }
        }
        String selectedCameraId = null;
        if (selectedFacing == MTCamera.Facing.FRONT && backupExist) {
            selectedCameraId = stateCamera.getBackupCameraId();
        } else if (selectedFacing == MTCamera.Facing.BACK && mainExist) {
            selectedCameraId = stateCamera.getMainCameraId();
        } else if (backupExist) {
            selectedCameraId = stateCamera.getBackupCameraId();
        } else if (mainExist) {
            selectedCameraId = stateCamera.getMainCameraId();
        }
        return selectedCameraId;
    }

    /**
     * Fills the cached list only while it is empty and a context exists, from the custom resource
     * when set and the default resource otherwise. A null lookup adds nothing, so the next call
     * tries again.
     */
    private List<MTCamera.SecurityProgram> loadSecurityPrograms() {
        final Context context = host.getContext();
        if (securityPrograms.isEmpty() && context != null) {
            final SecurityProgramFinder finder = new SecurityProgramFinder(context);
            if (securityProgramsResId != 0) {
                final List<MTCamera.SecurityProgram> customPrograms = finder.findSecurityPrograms(securityProgramsResId);
                if (customPrograms != null) {
                    securityPrograms.addAll(customPrograms);
                }
            } else {
                final List<MTCamera.SecurityProgram> defaultPrograms = finder.findSecurityPrograms(
                        R.xml.accountsdk_mtcamera_security_programs);
                if (defaultPrograms != null) {
                    securityPrograms.addAll(defaultPrograms);
                }
            }
        }
        return securityPrograms;
    }

    //
    // Select flash mode
    //
    @Nullable
    private MTCamera.FlashMode chooseFlashMode() {
        final MTCamera.FlashMode flashMode = paramsProvider.getDefaultFlashMode(cameraInfo);
        final boolean flashModeSupported = isFlashModeSupported(flashMode);
        return flashModeSupported ? flashMode : null;
    }

    //
    // Select focus mode
    //
    @Nullable
    private MTCamera.FocusMode chooseFocusMode() {
        MTCamera.FocusMode selectedFocusMode;
        selectedFocusMode = paramsProvider.getDefaultFocusMode(cameraInfo);
        if (selectedFocusMode != null && isFocusModeSupported(selectedFocusMode)) {
            return selectedFocusMode;
        } else {
            for (MTCamera.FocusMode mode : focusModes) {
                if (isFocusModeSupported(mode)) {
                    selectedFocusMode = mode;
                    return selectedFocusMode;
                }
            }
            return null;
        }
    }

    //
    // Get exposure compensation
    //
    private int getExposureCompensation() {
        return paramsProvider.getDefaultCameraId();
    }

    private boolean isExposureLocked() {
        return paramsProvider.shouldRestartPreview();
    }

    //
    // Choose picture size
    //
    @Nullable
    private MTCamera.PictureSize choosePictureSize() {
        final MTCamera.PictureSize takeSize = paramsProvider.selectPictureSize(cameraInfo);
        return (takeSize == null || takeSize.equals(cameraInfo.getPictureSize()))
                ? null : takeSize;
    }

    //
    // Jpeg quality
    //
    private int getZoom() {
        return paramsProvider.getFallbackCameraId();
    }

    /**
     * False when the host has no context, so callers treat a missing context like a denied
     * permission.
     */
    private boolean hasCameraPermission() {
        Context context = host.getContext();
        return context != null && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA);
    }

    /**
     * Same comparison as choosePictureSize, returned as a flag for onAspectRatioChanged.
     */
    private boolean isPictureSizeChanged() {
        final MTCamera.CameraSize pictureSize = paramsProvider.selectPictureSize(cameraInfo);
        return pictureSize != null && !pictureSize.equals(cameraInfo.getPictureSize());
    }

    /**
     * Uses the same 640x480 default as computePreviewSize, so both agree on what the target
     * preview size is.
     */
    private boolean isPreviewSizeChanged() {
        final MTCamera.PictureSize pictureSize = paramsProvider.selectPictureSize(cameraInfo);
        MTCamera.CameraSize previewSize = paramsProvider.selectPreviewSize(cameraInfo, pictureSize);
        if (previewSize == null) {
            previewSize = new MTCamera.PreviewSize(640, 480);
        }
        final boolean sizeChanged = !previewSize.equals(cameraInfo.getPreviewSize());
        if (sizeChanged) {
            AccountSdkLog.logDebug(
                    "Preview size changed from " + cameraInfo.getPreviewSize() + "" + previewSize);
        }
        return sizeChanged;
    }

    /**
     * No-op when no camera id is available. Otherwise the open goes through openCameraDelayed with
     * SWITCH_DELAY_MS.
     */
    private void openCamera() {
        final String cameraId = selectCameraId();
        if (!TextUtils.isEmpty(cameraId)) {
            stateCamera.openCameraDelayed(cameraId, SWITCH_DELAY_MS);
        }
    }

    /**
     * Pushes the current preview params into the layout and re-lays out the cover to match.
     */
    private void updateDisplayRect() {
        AccountSdkLog.logDebug("Update display rect: " + previewParams);
        layout.setPreviewParams(previewParams);
        layout.updateCoverLayout();
    }

    /**
     * Sizes the preview surface from the size the opened camera reports; needs cameraInfo to be
     * set.
     */
    private void updateSurfaceRect() {
        AccountSdkLog.logDebug("Update surface rect.");
        layout.setPreviewSize(cameraInfo.getPreviewSize());
        layout.updatePreviewLayout();
    }

    /**
     * Starts a camera switch. It needs an opened camera and no transition in progress. The target
     * is main when backup is active, or backup when main is active. If a target exists it sets
     * switching and closes the camera, or only stops the preview when it is not opened.
     * onCameraReleased then opens otherCameraId, and onCameraStopped completes the switch.
     */
    @Override
    public synchronized void release() {
        if (!isClosing() || isTakingPicture()) {
            AccountSdkLog.logWarning("You must start preview before switch camera.");
            return;
        }
        boolean canSwitchCamera = !isTakingPicture();
        if (!canSwitchCamera) {
            AccountSdkLog.logWarning("Failed to switch camera for camera is processing.");
            return;
        }
        switching.set(false);
        otherCameraId = null;
        boolean isFrontOpened = stateCamera.isActiveBackup();
        if (isFrontOpened && stateCamera.hasMainCamera()) {
            otherCameraId = stateCamera.getMainCameraId();
        } else if (stateCamera.isActiveMain() && stateCamera.hasBackupCamera()) {
            otherCameraId = stateCamera.getBackupCameraId();
        }
        if (!TextUtils.isEmpty(otherCameraId)) {
            onSwitchCameraStart();
            AccountSdkLog.logDebug("----------------------- Switch Camera Start ------------------------");
            AccountSdkLog.logDebug(
                    "Switch camera from front facing to back facing.");
            switching.set(true);
            AccountSdkLog.logDebug("Close current opened camera.");
            if (stateCamera.isOpened()) {
                stateCamera.closeCamera();
            } else {
                stateCamera.stopPreview();
            }
        }
    }

    /**
     * Ends the switch started in release() so isTakingPicture no longer reports busy.
     */
    protected void onSwitchCameraSuccess() {
        switching.set(false);
        AccountSdkLog.logDebug("Switch camera success.");
        AccountSdkLog.logDebug("----------------------- Switch Camera Finish ------------------------");
    }

    /**
     * Hook for subclasses, called just before the current camera is closed for a switch.
     */
    protected void onSwitchCameraStart() {

    }

    /**
     * Copies the preview params' ratio into the camera info, only when the state camera allows it.
     */
    protected void applyAspectRatio() {
        if (stateCamera.canApplyAspectRatio()) {
            cameraInfo.setAspectRatio(previewParams.aspectRatio);
        }
    }

    /**
     * A SurfaceHolder takes precedence over a SurfaceTexture when both are set; nothing is bound
     * while the state camera refuses binding.
     */
    protected void bindSurface() {
        if (stateCamera.canBindSurface()) {
            if (surfaceHolder != null) {
                stateCamera.setPreviewDisplay(surfaceHolder);
            } else if (surfaceTexture != null) {
                stateCamera.setPreviewTexture(surfaceTexture);
            }
        }
    }

    /**
     * Clears whichever surface is set, holder first, and detaches it from the camera only when
     * binding is allowed. Callers assign the field just before calling so that the matching branch
     * runs.
     */
    protected void unbindSurface() {
        if (surfaceHolder != null) {
            surfaceHolder = null;
            if (stateCamera.canBindSurface()) {
                stateCamera.setPreviewDisplay(null);
            }
        } else if (surfaceTexture != null) {
            surfaceTexture = null;
            if (stateCamera.canBindSurface()) {
                stateCamera.setPreviewTexture(null);
            }
        }
    }

    protected CameraContainer getHost() {
        return host;
    }

    /**
     * Reached from handleOpenFailure when no security program explains the failure.
     */
    protected void onPermissionDenied() {
        AccountSdkLog.logWarning("Camera permission denied by unknown security programs.");
        if (programCallback != null) {
            programCallback.onLoadStart();
        }
    }

    /**
     * Opens only from IDLE, so a grant that arrives while a camera is opening or open does not
     * start a second open.
     */
    @CallSuper
    protected void onPermissionGranted() {
        AccountSdkLog.logDebug("Camera permission has been granted at runtime.");
        AccountSdkLog.logDebug("Open camera on permission granted.");
        if (stateCamera.getState() == StateCamera.State.IDLE) {
            openCamera();
        }
    }

    protected void showDoubtfulPrograms(@NonNull List<MTCamera.SecurityProgram> doubtfulPrograms) {
        AccountSdkLog.logWarning("Doubtful security programs: " + doubtfulPrograms);
        if (programCallback != null) {
            programCallback.onProgramsLoaded(doubtfulPrograms);
        }
    }

    /**
     * During an aspect ratio switch the switch is finished 50 ms later with the camera's current
     * ratio; otherwise a DelayedPreviewAction is posted at once.
     */
    protected void onFirstFrameAvailable() {
        AccountSdkLog.logDebug("On first frame available.");
        firstFrameAvailable.set(true);
        final boolean ratioSwitching = aspectRatioSwitching.get();
        if (ratioSwitching) {
            final int delay = 50;
            finishAspectRatioSwitch(cameraInfo.getAspectRatio(), delay);
        } else {
            postDelayedAction(0L);
        }
    }

    protected void onHidePreviewCover() {
        AccountSdkLog.logDebug("onHidePreviewCover() called");
        if (layout != null) {
            layout.hidePreviewCover();
        }
    }

    protected void onShowPreviewCover() {
        AccountSdkLog.logDebug("onShowPreviewCover() called");
        if (layout != null) {
            layout.showPreviewCover();
        }
    }

    /**
     * Not busy and ready; setMeteringEnabled uses this as its gate.
     */
    @Override
    public boolean isOpened() {
        return !isTakingPicture() && stateCamera.isReady();
    }

    /**
     * Calls onFirstFrameAvailable at most once per open cycle, because the flag is reset only in
     * onCameraReady and onCameraOpened.
     */
    @Override
    void stopPreview() {
        if (!firstFrameAvailable.get()) {
            onFirstFrameAvailable();
        }
    }

    @Override
    @Nullable
    public MTCamera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    @Override
    public MTCamera.PreviewParams getPreviewParams() {
        return previewParams.copy();
    }

    @Override
    public boolean isPreviewing() {
        return stateCamera.hasMainCamera();
    }

    @Override
    public boolean isFlashSupported() {
        return stateCamera.hasBackupCamera();
    }

    @Override
    public boolean isZoomSupported() {
        return stateCamera.isActiveMain() && cameraOpened;
    }

    /**
     * Busy while any transition flag is set or the state camera is busy. release, setPreviewSize,
     * setPreviewParams and isOpened all refuse work while this is true.
     */
    @Override
    public boolean isTakingPicture() {
        return sizeChanging.get() || paramsChanging.get()
                || switching.get()
                || aspectRatioSwitching.get()
                || sizeChanging.get()
                || stateCamera.isBusy();
    }

    @Override
    public boolean isMirrored() {
        return firstFrameAvailable.get();
    }

    @Override
    public boolean isFaceDetecting() {
        return stateCamera.isActiveBackup() && cameraOpened;
    }

    /**
     * Used throughout as the "camera is open" precondition: an active camera plus an opened
     * callback already seen.
     */
    @Override
    public boolean isAutoFocusing() {
        return stateCamera.hasActiveCamera() && cameraOpened;
    }

    /**
     * Reports the state camera's opened state; setPreviewParams treats this as "previewing".
     */
    @Override
    public boolean isClosing() {
        return stateCamera.isOpened();
    }

    /**
     * Releases the state camera and logs it as the destroy step.
     */
    @Override
    public void takePicture() {
        AccountSdkLog.logDebug("onDestroy() called");
        stateCamera.release();
    }

    /**
     * Pause path: stops orientation events and clears resumed before closing, so the callbacks
     * that follow do not show the cover.
     */
    @Override
    public void startPreview() {
        AccountSdkLog.logDebug("onPause() called");
        orientationListener.disable();
        resumed.set(false);
        stateCamera.closeCamera();
    }

    /**
     * Resume path: orientation events start again, and the preview restarts only if the state
     * camera asks for it.
     */
    @Override
    public void startFaceDetection() {
        AccountSdkLog.logDebug("onResume() called");
        orientationListener.enable();
        if (stateCamera.needsPreview()) {
            stateCamera.startPreview();
        }
    }

    /**
     * Start path: shows the cover, then opens the camera unless onHostCreate already did, and only
     * with permission held.
     */
    @Override
    @MainThread
    public void stopFaceDetection() {
        AccountSdkLog.logDebug("onStart() called");
        updatePreviewCover();
        if (!openedOnCreate) {
            if (hasCameraPermission()) {
                AccountSdkLog.logDebug("Open camera onStart");
                openCamera();
            } else {
                AccountSdkLog.logWarning(
                        "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }
    }

    /**
     * Stop path: abandons switch and ratio transitions and pending state-camera work before
     * stopping the preview; the cover shows only if resumed is still true.
     */
    @Override
    @MainThread
    public void autoFocus() {
        AccountSdkLog.logDebug("onStop() called");
        switching.set(false);
        aspectRatioSwitching.set(false);
        stateCamera.clearPending();
        stateCamera.stopPreview();
        updatePreviewCover();
    }

    @Override
    public void cancelAutoFocus() {
        stateCamera.startPreview();
    }

    @Override
    public void switchCamera() {
        stateCamera.closeCamera();
    }

    /**
     * The display rect is updated in every case. A ratio change is handed to onAspectRatioChanged,
     * whose finish clears paramsChanging; with the same ratio it is cleared here.
     */
    private void onPreviewParamsChanged(@NonNull MTCamera.PreviewParams newParams,
            @NonNull MTCamera.PreviewParams oldParams) {
        AccountSdkLog.logDebug(
                "On preview params changed:\nNewParams: " + newParams + "\nOldParams: "
                        + oldParams);
        updateDisplayRect();
        if (!newParams.aspectRatio.equals(oldParams.aspectRatio)) {
            AccountSdkLog.logDebug("Aspect ratio changed from " + oldParams.aspectRatio + ""
                    + newParams.aspectRatio);
            onAspectRatioChanged(newParams.aspectRatio, oldParams.aspectRatio);
        } else {
            AccountSdkLog.logDebug("Aspect ratio no changed.");
            paramsChanging.set(false);
        }
    }

    /**
     * Null or equal params only clear paramsChanging. Otherwise a copy of the old params is kept
     * so the change handler can compare old and new ratios.
     */
    private void applyPreviewParams(MTCamera.PreviewParams params) {
        if (params != null && !previewParams.equals(params)) {
            final MTCamera.PreviewParams oldParams = previewParams.copy();
            previewParams = params;
            onPreviewParamsChanged(previewParams, oldParams);
        } else {
            paramsChanging.set(false);
        }
    }

    /**
     * Resets the per-cycle flags and cancels the pending open check, then continues whichever
     * transition is pending, with switching taking priority. A ratio switch applies the new
     * picture and preview sizes, and a size change applies pendingPreviewSize, before the preview
     * starts again.
     */
    @Override
    public void onCameraReady(CameraController controller) {
        super.onCameraReady(controller);
        readyForCapture.set(true);
        firstFrameAvailable.set(false);
        resumed.set(true);
        handler.removeMessages(MSG_OPEN_CAMERA);
        if (switching.get()) {
            stateCamera.stopPreview();
        } else if (aspectRatioSwitching.get()) {
            MTCamera.PictureSize pictureSize = choosePictureSize();
            MTCamera.PreviewSize previewSize = computePreviewSize(pictureSize);
            stateCamera.getParamsBuilder()
                    .setPictureSize(pictureSize)
                    .setPreviewSize(previewSize)
                    .apply();
            updateSurfaceRect();
            stateCamera.startPreview();
        } else if (sizeChanging.get() && pendingPreviewSize != null) {
            stateCamera.getParamsBuilder()
                    .setPreviewSize(pendingPreviewSize)
                    .apply();
            applyPreviewSize(pendingPreviewSize);
            stateCamera.startPreview();
        }
    }

    /**
     * Capture variant that does not ask for a preview restart afterwards.
     */
    @Override
    public void setMeteringEnabledRestart(boolean enabled) {
        setMeteringEnabled(enabled, false);
    }

    @Override
    public void onCameraIdle(CameraController controller) {
        if (stateCamera.needsPreview()) {
            stateCamera.startPreview();
        }
    }

    @Override
    public void onCameraClosed(CameraController controller) {
        super.onCameraClosed(controller);
    }

    /**
     * During a switch with a target id, the other camera is opened; otherwise layout animation is
     * turned off. In both cases the camera counts as closed, the cover is refreshed and the
     * preview callback hears of the pause when camera info is known.
     */
    @Override
    public void onCameraReleased(CameraController controller) {
        if (switching.get() && !TextUtils.isEmpty(otherCameraId)) {
            AccountSdkLog.logDebug("Open the other one camera.");
            stateCamera.openCameraDelayed(otherCameraId, SWITCH_DELAY_MS);
        } else {
            layout.setAnimEnabled(false);
        }
        cameraOpened = false;
        resumed.set(true);
        updatePreviewCover();
        if (previewCallback != null && cameraInfo != null) {
            previewCallback.onCameraPaused(this, cameraInfo);
        }
    }

    @Override
    public boolean hasCamera(int cameraId) {
        return stateCamera.getParamsBuilder()
                .setZoom(cameraId)
                .apply();
    }

    /**
     * Takes the strategy's size for the given picture size, or 640x480 when it gives none, and
     * returns null if that equals the current size. Example: current 1280x720 and strategy returns
     * null, so 640x480 is returned.
     */
    @Nullable
    private MTCamera.PreviewSize computePreviewSize(MTCamera.PictureSize pictureSize) {
        MTCamera.PreviewSize previewSize = paramsProvider.selectPreviewSize(cameraInfo,
                pictureSize);
        if (previewSize == null) {
            previewSize = new MTCamera.PreviewSize(640, 480);
        }
        return previewSize.equals(cameraInfo.getPreviewSize()) ? null : previewSize;
    }

    /**
     * Needs an open camera, otherwise it only logs. The new ratio goes into the camera info before
     * sizes are compared. If the camera is opened and either size differs it is closed, so
     * onCameraReady applies the new sizes. Otherwise only the surface is re-laid out and the
     * switch finishes after 100 ms.
     */
    protected void onAspectRatioChanged(@NonNull MTCamera.AspectRatio newRatio,
            @NonNull MTCamera.AspectRatio oldRatio) {
        if (isAutoFocusing()) {
            AccountSdkLog.logDebug("----------------------- Switch Aspect Ratio Start ------------------------");
            AccountSdkLog.logDebug(
                    "Switch aspect ratio from " + oldRatio + "" + newRatio);
            aspectRatioSwitching.set(true);
            applyAspectRatio();
            final boolean previewSizeChanged = isPreviewSizeChanged();
            final boolean pictureSizeChanged = isPictureSizeChanged();
            restartIfNeeded(oldRatio, previewSizeChanged, pictureSizeChanged);
            if (isClosing() && (previewSizeChanged || pictureSizeChanged)) {
                stateCamera.closeCamera();
            } else {
                if (layout.isPreviewLayoutChanged()) {
                    updateSurfaceRect();
                }
                finishAspectRatioSwitch(newRatio, 100);
            }
        } else {
            AccountSdkLog.logWarning("Failed to switch aspect ratio for camera is not opened.");
        }
    }

    /**
     * False when no camera has opened yet.
     */
    @Override
    public boolean isFocusModeSupported(MTCamera.FocusMode focusMode) {
        return cameraInfo != null && CameraUtils.containsItem(focusMode,
                cameraInfo.getSupportedFocusModes());
    }

    /**
     * Rejects busy, unopened, info-less or unchanged cases in that order. With the camera opened
     * it closes it and leaves pendingPreviewSize for onCameraReady. Otherwise the size is applied
     * directly and sizeChanging is cleared at once.
     */
    @Override
    public void setPreviewSize(MTCamera.PreviewSize previewSize) {
        if (isTakingPicture()) {
            AccountSdkLog.logWarning("Can't set preview size for camera is busy.");
            return;
        }
        if (!isAutoFocusing()) {
            AccountSdkLog.logWarning("Can't set preview size for camera is not opened.");
            return;
        }
        final CameraInfoImpl info = this.cameraInfo;
        if (info == null) {
            AccountSdkLog.logWarning("Can't set preview size for opened camera info is null.");
            return;
        }
        final MTCamera.CameraSize currentPreviewSize = info.getPreviewSize();
        if (currentPreviewSize != null && currentPreviewSize.equals(previewSize)) {
            AccountSdkLog.logWarning("Can't set preview size for preview size not changed.");
            return;
        }
        sizeChanging.set(true);
        if (isClosing()) {
            updatePreviewCover();
            this.pendingPreviewSize = previewSize;
            stateCamera.closeCamera();
        } else {
            stateCamera.getParamsBuilder()
                    .setPreviewSize(previewSize)
                    .apply();
            applyPreviewSize(previewSize);
            sizeChanging.set(false);
            checkPictureRatio(cameraInfo);
        }
    }

    /**
     * The texture is stored before unbinding so that unbindSurface takes its texture branch when
     * no holder is set.
     */
    @Override
    public void releasePreviewTexture(SurfaceTexture surface) {
        AccountSdkLog.logDebug("onSurfaceDestroyed() called with: surface = [" + surface + "]");
        surfaceTexture = surface;
        unbindSurface();
    }

    /**
     * Only shows the preview cover, and only when the layout rect or either size changes.
     */
    protected void restartIfNeeded(@NonNull MTCamera.AspectRatio aspectRatio,
            boolean sizeChanged, boolean pictureSizeChanged) {
        boolean rectChanged = layout.isPreviewLayoutChanged();
        if (rectChanged || sizeChanged || pictureSizeChanged) {
            updatePreviewCover();
        }
    }

    /**
     * Resizes the layout's preview area only; the camera parameter itself is set by the callers.
     */
    @Override
    public void applyPreviewSize(@NonNull MTCamera.PreviewSize size) {
        layout.setPreviewSize(size);
        layout.updatePreviewLayout();
    }

    /**
     * The holder is stored before unbinding so that unbindSurface takes its holder branch.
     */
    @Override
    public void releaseSurfaceHolder(SurfaceHolder surface) {
        super.releaseSurfaceHolder(surface);
        AccountSdkLog.logDebug("onSurfaceDestroyed() called with: surface = [" + surface + "]");
        surfaceHolder = surface;
        unbindSurface();
    }

    /**
     * Snaps raw sensor angles to 0, 90, 180 or 270. onDisplayOrientationChanged fires only when
     * the snapped value changes, while onSensorOrientationChanged gets every known angle. The
     * snapped value is what setMeteringEnabled records for captures.
     */
    private class OrientationListener extends OrientationEventListener {

        private static final int BOUNDARY_45 = 45;

        private static final int BOUNDARY_135 = 135;

        private static final int BOUNDARY_225 = 225;

        private static final int BOUNDARY_315 = 315;

        private int currentOrientation;

        public OrientationListener(Context context) {
            super(context);
        }

        public int getOrientation() {
            return currentOrientation;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown angles, such as a device lying flat, are ignored entirely.
            if (orientation != ORIENTATION_UNKNOWN) {
                final int changedOrientation = mapOrientation(orientation, currentOrientation);
                if (currentOrientation != changedOrientation) {
                    currentOrientation = changedOrientation;
                    onDisplayOrientationChanged(changedOrientation);
                }
                onSensorOrientationChanged(orientation);
            }
        }

        // Angles in the gaps between the ranges keep the current orientation.
        private int mapOrientation(int orientation, int currentOrientation) {
            // Example: with current 90, an angle of 325 snaps to 0, while 45 falls in a gap and
            // keeps 90.
            if (orientation >= 0 && orientation <= 40 || orientation < 360
                    && orientation >= 320) {
                currentOrientation = 0;
            } else if (orientation >= 50 && orientation <= 130) {
                currentOrientation = 90;
            } else if (orientation >= 140 && orientation <= 220) {
                currentOrientation = 180;
            } else if (orientation >= 230 && orientation <= 310) {
                currentOrientation = 270;
            }
            return currentOrientation;
        }
    }

    /**
     * A null layout is ignored and leaves any earlier binding in place.
     */
    private void bindLayout(MTCameraLayout layout) {
        if (layout != null) {
            layout.setCameraLayoutCallback(this);
            this.layout = layout;
        }
    }

    /**
     * Brightness is raised only under automatic brightness mode, so a manual user setting is left
     * alone. onHostCreate may open the camera next. Activity containers bind their layout here,
     * while other containers do it in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AccountSdkLog.logDebug(
                "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        Activity activity = host.getActivity();
        if (activity != null && highlightScreen) {
            AccountSdkLog.logDebug("Highlight screen.");
            Window window = activity.getWindow();
            int brightnessMode = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = HIGHLIGHT_BRIGHTNESS;
                window.setAttributes(layoutParams);
            }
        }

        onHostCreate(host, savedInstanceState);

        if (host.isActivityContainer()) {
            final MTCameraLayout cameraLayout = (MTCameraLayout) host.findViewById(
                    layoutResId);
            bindLayout(cameraLayout);
            setupLayout(host, cameraLayout, savedInstanceState);
        }
    }

    @Override
    public boolean isFlashModeSupported(MTCamera.FlashMode flashMode) {
        return cameraInfo != null && CameraUtils.containsItem(flashMode,
                cameraInfo.getSupportedFlashModes());
    }

    /**
     * Refused during camera or ratio switches; the result is whatever the builder's apply reports.
     */
    @Override
    public boolean setFlashMode(MTCamera.FlashMode flashMode) {
        if (!stateCamera.canSetFlashMode() || switching.get()
                || aspectRatioSwitching.get()) {
            AccountSdkLog.logWarning("Current camera state is not allow to set flash mode.");
            return false;
        }
        return stateCamera.getParamsBuilder()
                .setFlashMode(flashMode)
                .apply();
    }

    /**
     * Only logs; no state is restored.
     */
    @Override
    public void onRestoreState(@NonNull Bundle outState) {
        AccountSdkLog.logDebug(
                "onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    /**
     * A newly created holder is bound straight away through setPreviewDisplay.
     */
    @Override
    public void clearPreviewDisplay(SurfaceHolder surface) {
        AccountSdkLog.logDebug("onSurfaceCreated() called with: surface = [" + surface + "]");
        setPreviewDisplay(surface);
    }

    /**
     * A null or unsupported mode falls back to the first supported entry of focusModes; false when
     * none fits or the state forbids it.
     */
    @Override
    public boolean setFocusMode(MTCamera.FocusMode focusMode) {
        if (!stateCamera.canSetFocusMode()) {
            return false;
        }
        if (focusMode == null || !isFocusModeSupported(focusMode)) {
            for (MTCamera.FocusMode mode : focusModes) {
                if (isFocusModeSupported(mode)) {
                    return stateCamera.getParamsBuilder()
                            .setFocusMode(mode)
                            .apply();
                }
            }
            return false;
        } else {
            return stateCamera.getParamsBuilder()
                    .setFocusMode(focusMode)
                    .apply();
        }
    }

    @Override
    public void updatePreviewTexture(SurfaceTexture surface) {
        AccountSdkLog.logDebug("onSurfaceCreated() called with: surface = [" + surface + "]");
        setPreviewTexture(surface);
    }

    /**
     * Restarts the preview only when the last capture asked for a restart.
     */
    @Override
    public void restartIfPending() {
        if (pendingRestart) {
            stateCamera.startPreview();
        }
    }

    /**
     * Clearing the frame flag lets the next open check detect a preview that never delivers
     * frames.
     */
    @Override
    public void onPreviewReset(CameraController controller) {
        previewFrameReceived.set(false);
        checkPictureRatio(cameraInfo);
    }

    /**
     * Skipped when the state camera reports no face detection.
     */
    @Override
    public void setFaceDetectionEnabled(boolean enabled) {
        if (stateCamera.isFaceDetectionAvailable()) {
            stateCamera.getParamsBuilder()
                    .setFaceDetectionEnabled(enabled)
                    .apply();
        }
    }

    @Override
    public void setShutterSoundEnabled(boolean enabled) {
        stateCamera.getParamsBuilder()
                .setShutterSoundEnabled(enabled)
                .apply();
    }

    @Override
    public void setExposureLevel(int exposureLevel) {
        stateCamera.getParamsBuilder()
                .setExposureLevel(exposureLevel)
                .apply();
    }

    @Override
    public void setJpegQuality(int jpegQuality) {
        stateCamera.getParamsBuilder()
                .setJpegQuality(jpegQuality)
                .apply();
    }

    /**
     * Opens only with camera permission. openedOnCreate keeps the later start path from opening
     * the camera a second time.
     */
    @CallSuper
    @MainThread
    protected void onHostCreate(CameraContainer host, @Nullable Bundle savedInstanceState) {
        if (hasCameraPermission()) {
            AccountSdkLog.logDebug("Open camera onCreate");
            openedOnCreate = true;
            openCamera();
        } else {
            AccountSdkLog.logWarning(
                    "Failed to open camera on start due to camera permission denied at runtime.");
        }
    }

    /**
     * Binding path for non-activity containers; it mirrors the binding done in onCreate.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final MTCameraLayout cameraLayout = (MTCameraLayout) host.findViewById(layoutResId);
        bindLayout(cameraLayout);
        setupLayout(host, cameraLayout, savedInstanceState);
    }

    /**
     * The layout receives a strategy-adjusted copy, so previewParams itself stays unchanged here.
     * Components are attached in list order after the layout is configured.
     */
    protected void setupLayout(@NonNull CameraContainer host, @NonNull MTCameraLayout layout,
            Bundle savedInstanceState) {
        layout.setFpsEnabled(boolFpsEnabled);
        layout.setExtraGestureDetector(gestureDetector);
        layout.setPreviewParams(paramsProvider.adjustPreviewParams(previewParams.copy()));
        layout.updateCoverLayout();
        for (CameraComponent component : components) {
            component.onViewAttached(host, layout, savedInstanceState);
        }
    }

    /**
     * Stores the holder, then tries to bind it; binding waits until the state camera allows it.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder surface) {
        AccountSdkLog.logDebug("onSurfaceChanged() called with: surface = [" + surface + "]");
        this.surfaceHolder = surface;
        bindSurface();
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surface) {
        AccountSdkLog.logDebug("onSurfaceChanged() called with: surface = [" + surface + "]");
        this.surfaceTexture = surface;
        bindSurface();
    }

    /**
     * Refused captures go to onCaptureKill. The snapped device orientation is saved for
     * onPictureTaken and combined with the camera info into the rotation passed to the state
     * camera.
     */
    @Override
    public void setMeteringEnabled(boolean enabled, boolean restart) {
        if (isOpened()) {
            if (stateCamera.isReady()) {
                pendingRestart = restart;
                lastOrientation = orientationListener.getOrientation();
                final int finalRotation = CameraUtils.computeRotation(cameraInfo, lastOrientation);
                stateCamera.setPreviewParams(finalRotation, false, enabled);
            }
        } else {
            AccountSdkLog.logWarning(
                    "Current camera state is not allow to take jpeg picture.");
            onCaptureKill();
        }
    }

    /**
     * Regions are forwarded only when the state camera accepts them.
     */
    @Override
    public void setDetectedRegions(List<MTCamera.FaceRect> faceRegions,
            List<MTCamera.FaceRect> areaRegions) {
        if (stateCamera.canSetDetectedRegions()) {
            stateCamera.setPreviewSizes(faceRegions, areaRegions);
        }
    }

    /**
     * Order matters: cameraOpened and cameraInfo must be set first, because initPreviewParams
     * requires an open camera and later steps read the info. Every parameter is chosen first and
     * pushed in a single builder apply. The supported sizes are then saved per facing when a
     * context exists.
     */
    @Override
    public void onCameraOpened(CameraController controller, @NonNull CameraInfoImpl cameraInfo) {
        cameraOpened = true;
        openedOnCreate = false;
        this.cameraInfo = cameraInfo;

        // 初始化
        initPreviewParams();
        applyAspectRatio();
        applyOrientation();
        bindSurface();

        // 设置拍照参数
        final MTCamera.PictureSize pictureSize = choosePictureSize();
        final MTCamera.PreviewSize previewSize = computePreviewSize(pictureSize);
        final MTCamera.FlashMode selectedFlashMode = chooseFlashMode();
        final MTCamera.FocusMode selectedFocusMode = chooseFocusMode();
        final int zoom = getZoom();
        final boolean exposureLocked = isExposureLocked();
        final int exposureCompensation = getExposureCompensation();
        stateCamera.getParamsBuilder()
                .setPictureSize(pictureSize)
                .setPreviewSize(previewSize)
                .setFlashMode(selectedFlashMode)
                .setFocusMode(selectedFocusMode)
                .setJpegQuality(zoom)
                .setShutterSoundEnabled(exposureLocked)
                .setExposureLevel(exposureCompensation)
                .apply();

        layout.setCameraOpened(true);
        updateSurfaceRect();

        // 开启成功保存摄像头支持信息
        final Context context = host.getContext();
        if (context != null) {
            CameraDeviceHelper.savePictureSizes(context, cameraInfo.getFacing(),
                    cameraInfo.getSupportedPictureSizes());
            CameraDeviceHelper.savePreviewSizes(context, cameraInfo.getFacing(),
                    cameraInfo.getSupportedPreviewSizes());
        }

        firstFrameAvailable.set(false);
        sizeChanging.set(false);
        if (previewCallback != null) {
            previewCallback.onCameraReady(this, cameraInfo);
        }
    }

    /**
     * Open and permission errors share the security-program check; other errors are ignored here.
     */
    @Override
    public void onCameraError(CameraController controller, @NonNull MTCamera.CameraError error) {
        openedOnCreate = false;
        switch (error) {
            case OPEN_CAMERA_ERROR:
            case CAMERA_PERMISSION_DENIED:
                handleOpenFailure();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(MTCamera.CameraError error) {
        super.onError(error);
        if (error == MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO) {
            // Failing to read camera info is treated like a failed open.
            handleOpenFailure();
        }
    }

    @Override
    public void onPictureTaken(MTCamera.PictureInfo picture) {
        boolean photoError = false;
        if ("".equalsIgnoreCase(Build.MODEL) && isFaceDetecting()) {
            byte[] data = picture.data;
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = true;
                // inJustDecodeBounds reads only the JPEG dimensions. A pixel count that differs
                // from the configured picture size marks the photo as bad, and it is then dropped
                // without a callback.
                BitmapFactory.decodeStream(stream, new Rect(), options);
                MTCamera.CameraSize pictureSize = cameraInfo.getPictureSize();
                if (pictureSize.width * pictureSize.height != options.outWidth
                        * options.outHeight) {
                    photoError = true;
                }
            }
        }
        if (photoError) {
            return;
        }

        // Compute mirror and rotation
        final Context context = host.getContext();
        // Without a context, mirror and rotation fall back to false and 0 so the EXIF values can
        // still be built.
        if (context != null) {
            picture.needMirror = ExifUtils.shouldMirror(context,
                    cameraInfo.getFacing() == MTCamera.Facing.FRONT);
            picture.rotation = ExifUtils.getPhotoRotation(context, picture.data,
                    cameraInfo.getFacing() == MTCamera.Facing.FRONT, cameraInfo.getJpegQuality());
        } else {
            picture.needMirror = false;
            picture.rotation = 0;
            AccountSdkLog.logError(
                    "Failed to init mirror flag and rotation as context is null.");
        }
        picture.exif = ExifUtils.toExifOrientation(picture.rotation,
                picture.needMirror);
        picture.exifRotation = ExifUtils.readExifOrientation(picture.data);
        picture.aspectRatio = cameraInfo.getAspectRatio();
        picture.deviceOrientation = lastOrientation;
        final RectF previewRect = layout.getDisplayRectOnSurface();
        int cameraRotation = CameraDeviceHelper.getImageOrientation(context,
                cameraInfo.getFacing());
        // Image orientation values 1 to 3 are scaled to degrees; any other value is used as it is.
        if (cameraRotation == 1 || cameraRotation == 2 || cameraRotation == 3) {
            cameraRotation *= 90;
        }
        // Example: device 270 with camera value 1 (90 degrees) gives 0, so the preview rect is
        // used as is; device 0 with 90 gives 90, so axes swap.
        int finalRotation = (picture.deviceOrientation + cameraRotation) % 360;
        switch (finalRotation) {
            case 0:
            case 180:
                picture.cropRect = new RectF(previewRect.left, previewRect.top,
                        previewRect.right, previewRect.bottom);
                break;
            // For 90 and 270 the rect's x and y edges are swapped so the crop matches the rotated
            // image.
            default:
                picture.cropRect = new RectF(previewRect.top, previewRect.left,
                        previewRect.bottom, previewRect.right);
                break;
        }
        AccountSdkLog.logDebug("On jpeg picture taken: " + picture);
        if (previewCallback != null) {
            previewCallback.onPictureInfo(this, cameraInfo, picture);
        }
    }

    /**
     * Only warns when the width/height ratios differ by more than 0.05. Example: 4000x3000 (1.333)
     * against 1920x1080 (1.778) differs by 0.444 and logs.
     */
    private void checkPictureRatio(MTCamera.CameraInfo cameraInfo) {
        if (cameraInfo != null) {
            final MTCamera.CameraSize pictureSize = cameraInfo.getPictureSize();
            final MTCamera.CameraSize previewSize = cameraInfo.getPreviewSize();

            if (pictureSize != null && previewSize != null) {
                float pictureRatio = (float) pictureSize.width / pictureSize.height;
                float previewRatio = (float) previewSize.width / previewSize.height;
                if (Math.abs(pictureRatio - previewRatio) > 0.05f) {
                    AccountSdkLog.logWarning("Picture size ratio [" + pictureSize + ", "
                            + pictureRatio + "] must equal to preview size ratio [" + previewSize
                            + ", " + previewRatio + "].");
                }
            }
        }
    }

    @Override
    void setShutterEnabled(boolean enabled) {
        shutterEnabled.set(enabled);
    }

    /**
     * Posts a fresh DelayedPreviewAction on the main-looper handler after the given delay in
     * milliseconds.
     */
    private void postDelayedAction(long delayed) {
        handler.postDelayed(new DelayedPreviewAction(MTCameraImpl.this), delayed);
    }

    /**
     * Every frame reaches all components. Posting happens only while the shutter is enabled and
     * readyForCapture is true, and it clears that flag, so one FrameReadyAction is queued per
     * ready cycle.
     */
    @Override
    public void onFrame(byte[] data) {
        previewFrameReceived.set(true);
        for (CameraComponent component : components) {
            component.onPreviewFrame(data);
        }
        if (shutterEnabled.get() && readyForCapture.get()) {
            readyForCapture.set(false);
            handler.post(new FrameReadyAction(MTCameraImpl.this));
        }
    }

    /**
     * A stop finishes a switch or a size change. If neither is pending, the open check is
     * scheduled. In every case layout animation is enabled and the camera listener is told.
     */
    @Override
    public void onCameraStopped(CameraController controller) {
        if (switching.get()) {
            onSwitchCameraSuccess();
        } else {
            if (sizeChanging.get()) {
                sizeChanging.set(false);
                checkPictureRatio(cameraInfo);
            } else {
                scheduleOpenCheck();
            }
        }
        layout.setAnimEnabled(true);
        if (cameraListener != null) {
            cameraListener.onFocusStart(this, cameraInfo);
        }
    }

    /**
     * Clears both transition flags. The delayed action is posted only when the camera is opened
     * and a first frame has already been seen.
     */
    protected void finishAspectRatioSwitch(@NonNull MTCamera.AspectRatio newRatio, int delayed) {
        aspectRatioSwitching.set(false);
        paramsChanging.set(false);
        if (isClosing() && isMirrored()) {
            postDelayedAction(delayed);
        }
        AccountSdkLog.logDebug("----------------------- Switch Aspect Ratio Finish ------------------------");
    }

    @Override
    public void setPreviewFps(int minFps, int maxFps) {
        stateCamera.getParamsBuilder()
                .setPreviewFps(minFps, maxFps)
                .apply();
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        stateCamera.getParamsBuilder()
                .setDisplayOrientation(orientation)
                .apply();
    }

    /**
     * Refused while busy or not opened. Full-screen params get all four margins forced to zero on
     * the caller's own object. paramsChanging is set before applying and cleared further down the
     * chain.
     */
    @Override
    public synchronized void setPreviewParams(MTCamera.PreviewParams params) {
        boolean cameraProcessing = isTakingPicture();
        boolean cameraPreviewing = isClosing();
        if (cameraProcessing || !cameraPreviewing) {
            AccountSdkLog.logWarning(
                    "Failed to set preview params: isCameraProcessing = " + cameraProcessing
                            + "; isPreviewing = " + cameraPreviewing);
        } else {
            if (params != null && params.aspectRatio == MTCamera.AspectRatio.FULL_SCREEN) {
                if (params.previewMarginTop != 0) {
                    params.previewMarginTop = 0;
                    AccountSdkLog.logWarning("Rest preview margin top 0.");
                }
                if (params.previewMarginBottom != 0) {
                    params.previewMarginBottom = 0;
                    AccountSdkLog.logWarning("Rest preview margin bottom 0.");
                }
                if (params.previewMarginLeft != 0) {
                    params.previewMarginLeft = 0;
                    AccountSdkLog.logWarning("Rest preview margin left 0.");
                }
                if (params.previewMarginRight != 0) {
                    params.previewMarginRight = 0;
                    AccountSdkLog.logWarning("Rest preview margin right 0.");
                }
            }
            AccountSdkLog.logDebug("Set preview params: " + params);
            paramsChanging.set(true);
            applyPreviewParams(params);
        }
    }

    /**
     * Takes the last CAMERA entry in the permission array. A grant counts only on API 23 or later.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        int cameraPermissionIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                cameraPermissionIndex = i;
            }
        }
        final boolean cameraPermissionGranted = cameraPermissionIndex != -1
                && grantResults.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && grantResults[cameraPermissionIndex] == PackageManager.PERMISSION_GRANTED;
        if (cameraPermissionGranted) {
            onPermissionGranted();
        }
    }

    /**
     * Hook for subclasses, called when the snapped orientation changes.
     */
    protected void onDisplayOrientationChanged(int orientation) {

    }

    /**
     * Hook for subclasses, called with every known raw sensor angle.
     */
    protected void onSensorOrientationChanged(int orientation) {

    }

    @Override
    public void onCaptureStart() {
        if (cameraListener != null) {
            cameraListener.onPreviewStart(this, cameraInfo);
        }
    }

    @Override
    public void onCaptureDone() {

    }

    @Override
    public void onCaptureKill() {

    }

    @Override
    public void onCapturePrepare() {

    }

    /**
     * Runs on the main looper and holds the camera weakly; once the camera is gone, queued
     * messages do nothing.
     */
    private static class CameraHandler extends Handler {

        private WeakReference<MTCameraImpl> cameraRef;

        public CameraHandler(MTCameraImpl camera) {
            super(Looper.getMainLooper());
            cameraRef = new WeakReference<>(camera);
        }

        @Override
        public void handleMessage(Message msg) {
            MTCameraImpl camera = cameraRef.get();
            if (camera != null) {
                switch (msg.what) {
                    case MSG_OPEN_CAMERA:
                        final StateCamera controller = camera.stateCamera;
                        final Context context = camera.host.getContext();
                        final boolean previewFrameReceived = camera.previewFrameReceived.get();
                        // Reports a permission error only when the camera is still opened and has
                        // delivered no frame since the last reset.
                        if (context != null && controller != null && controller.isOpened()
                                && !previewFrameReceived
                                && CameraUtils.isPackageInstalled(context, "")) {
                            AccountSdkLog.logWarning(
                                    "Failed to open camera, maybe the camera permission is denied.");
                            camera.onCameraError(controller,
                                    MTCamera.CameraError.CAMERA_PERMISSION_DENIED);
                        }
                        break;
                }
            }
        }
    }

}
