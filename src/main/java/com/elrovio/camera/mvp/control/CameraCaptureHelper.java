/*
 * Gates and starts still-photo capture, and cycles flash, aspect ratio, camera facing and fill
 * light. Every setting lives in the shared CameraParamsModel, so the controller, the view and this
 * helper all see the same camera state, ratio, flash mode and camera id. Setters update the model
 * first and push the value to the controller only when the camera is open. The shot itself is the
 * caller's CaptureCallback, which runs at once or when a countdown ends.
 */
package com.elrovio.camera.mvp.control;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.CameraModeChecker;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.param.MakeupManager;
import com.drarerix.came.statistics.AppsFlyerTracker;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebManager;

import app.beauty.pref.ActivityTracker;

import java.util.List;

public class CameraCaptureHelper {

    protected Context context;

    protected CameraContract.CameraViewCallback view;

    protected CameraContract.CameraController controller;

    protected CameraParamsModel params;


    public CameraCaptureHelper(Context context, CameraContract.CameraController controller, CameraContract.CameraViewCallback view, CameraParamsModel params) {
        this.context = context;
        this.view = view;
        this.controller = controller;
        this.params = params;
    }


    /**
     * Passes only if read-storage permission is granted, storage is available, and the camera is
     * open with state 1 in params. Only the permission failure shows a message.
     */
    private boolean checkCaptureReady(){
        if(PermissionChecker.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            view.showMessage(context.getString(R.string.storage_permission_tip));
            return false;
        }

        if(!StorageUtil.isStorageAvailable(context)) {
            return false;
        }

        if(!controller.isCameraOpen() || params.getCameraState() != 1) {
            return false;
        }
        return true;
    }


    /**
     * The ratio is stored even while the camera is closed, so the model keeps it.
     */
    public int setPictureRatio(int ratio){
        params.setPictureRatio(ratio);

        if (!controller.isCameraOpen()) {
            return params.getPictureRatio();
        }

        controller.applyPictureRatio(params.getPictureRatio());
        return params.getPictureRatio();
    }


    /**
     * A front id becomes back and any other id becomes front. The camera is closed here but not
     * reopened.
     */
    public boolean switchCamera() {
        if(controller == null || !controller.isCameraOpen()) {
            return false;
        }
        controller.closeCamera();
        params.setCameraId(params.getCameraId() != Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        return true;
    }


    public String cycleFlashMode() {
        List<String> supported = controller.getSupportedFlashModes();
        if (supported == null || supported.size() < 2) {
            return null;
        }

        int index = supported.indexOf(params.getFlashMode());
        // A stored mode missing from the supported list returns off without storing it.
        if (index < 0) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }

        // Wraps around: with [off, on, auto] and auto stored, (2+1)%3 = 0 picks off.
        String flash = supported.get((index + 1) % supported.size());
        if (controller.isFlashModeSupported(flash)) {
            params.setFlashMode(flash);
            return params.getFlashMode();
        }
        return params.getFlashMode();
    }


    public boolean toggleAddLighten() {
        params.setAddLighten(!params.isAddLighten());
        return params.isAddLighten();
    }


    public int cyclePictureRatio() {
        if (!controller.isCameraOpen()) {
            return params.getPictureRatio();
        }

        // Rotates 1 to 2 to 3 to 1. Any other value stays unchanged but is still applied to the
        // controller.
        switch (params.getPictureRatio()) {
            case 1:
                params.setPictureRatio(2);
                break;
            case 3:
                params.setPictureRatio(1);
                break;
            case 2:
                params.setPictureRatio(3);
                break;
        }
        controller.applyPictureRatio(params.getPictureRatio());
        return params.getPictureRatio();
    }


    /**
     * Returns false with no side effects if the callback is null or checkCaptureReady fails.
     * Otherwise the camera is released before any branch, and every path returns true.
     */
    public boolean takePhoto(int takeType, @NonNull CaptureCallback listener ){
        if(listener == null || !checkCaptureReady()) {
            return false;
        }

        view.releaseCamera();
        AppsFlyerTracker.trackEvent(context, "Selfie Photo Taken");

        switch (takeType) {
            case 0:
                if(params.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT && params.isAddLighten()) {
                    view.resumeCamera();
                }
                params.setCameraState(3);
                listener.onCapture();
                break;

            default:
                // Types 1 and 2 hold state 2 through startTiming with 3 or 6. When the timer ends
                // they resume the front camera if fill light is on, set state 3 and run the
                // callback. Any other type stops at state 2 and the callback never runs.
                params.setCameraState(2);
                if(takeType == 1) {
                    view.startTiming(3, () -> {
                        if(params.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT && params.isAddLighten()) {
                            view.resumeCamera();
                        }
                        params.setCameraState(3);

                        listener.onCapture();
                    });
                } else if(takeType == 2) {
                    view.startTiming(6, () -> {
                        if(params.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT && params.isAddLighten()) {
                            view.resumeCamera();
                        }
                        params.setCameraState(3);
                        listener.onCapture();
                    });
                }
                break;
        }
        return true;
    }

    public void clearWebEntity() {
        if (params.getWebEntity()!=null) {
            // Only the manager's copy is removed; the reference in params stays.
            WebManager.getInstance().removeWebEntity(params.getWebEntity());
        }
    }


    public void startDelayedCapture(int takeType, @NonNull CaptureCallback listener) {
        if(listener == null || !checkCaptureReady()) {
            return;
        }

        // Unlike takePhoto, type 0 or camera mode 0 runs the callback at once and leaves the
        // camera and state untouched.
        if(takeType == 0 || params.getCameraMode() == 0) {
            listener.onCapture();
        } else {
            params.setCameraState(2);
            view.releaseCamera();
            if (takeType == 1) {
                view.startTiming(3, () -> {
                    // The state returns to 1 before the callback runs, and the guide is shown
                    // after it.
                    params.setCameraState(1);
                    listener.onCapture();
                    view.showGuide();
                });
            } else if (takeType == 2) {
                view.startTiming(6, () -> {
                    params.setCameraState(1);
                    listener.onCapture();
                    view.showGuide();
                });
            }
        }
    }


    public boolean isArModeAvailable(CameraParamsModel params, FilterParamsModel filterParamsModel) {
        // True when an AR material (id not -1) or active makeup coincides with camera mode 0, or
        // when any one of the later checks holds on its own. The params argument is read here, not
        // the field.
        return ((filterParamsModel.getArMaterialId() != -1 || MakeupManager.getInstance().isActive())
                && params.getCameraMode() == 0)
                || params.isShowArGiphy()
                || CameraModeChecker.isBlocked(context)
                || ActivityTracker.isForeground(context);

    }


    public interface CaptureCallback {
        void onCapture();
    }

}
