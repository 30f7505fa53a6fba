/*
 * Requests runtime permissions and turns the outcome into a numeric permission state stored in the
 * shared CameraParamsModel, which the view shows as a dialog. requestMissingPermissions marks
 * state 2 while a request is outstanding, and onPermissionResult sets the final state from the
 * grant results. handleCameraOpenFailure and onFirstFrameRendered read that state to decide
 * whether to show a dialog or mark the camera ready. Requests cast the context to Activity, so it
 * must be one.
 */
package com.elrovio.camera.mvp.control;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.ImageClassifyStatistics;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.PlayServicesUtils;

import java.util.List;

public class PermissionController {

    protected Context context;

    protected CameraContract.CameraViewCallback view;

    protected CameraContract.CameraController controller;

    protected CameraParamsModel params;


    public PermissionController(Context context, CameraContract.CameraController controller, CameraContract.CameraViewCallback view, CameraParamsModel params) {
        this.context = context;
        this.view = view;
        this.controller = controller;
        this.params = params;
    }


    /**
     * 过滤掉已授予的权限，申请剩余的权限
     *
     * @param permissions
     */
    public void requestMissingPermissions(List<String> permissions) {
        if(permissions == null || permissions.size() < 1) {
            return;
        }

        // Walks backward so that removing an entry does not shift the ones still to visit. The
        // caller's list is changed in place and must support remove. Example: [CAMERA, WRITE] with
        // CAMERA granted leaves [WRITE], which is requested with code 1, and the state becomes 2.
        for(int i = permissions.size() - 1; i > -1; i--) {
            if(PermissionChecker.checkPermission(context, permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(i);
            }
        }
        if(permissions.size() > 0) {    //有未被允许的权限
            ActivityCompat.requestPermissions((Activity) context,permissions.toArray(new String[permissions.size()]),1);
            params.setPermissionState(2);
        } else {
            // If everything is already granted, the state becomes 1 and no request is made.
            params.setPermissionState(1);
        }
    }


    /**
     * Stays silent while the state is 2, so a failure during an outstanding request shows nothing.
     * Otherwise it shows dialog 8 if camera permission is granted and dialog 3 if it is not.
     */
    public void handleCameraOpenFailure() {
        Debug.h("devtag", "onCameraOpenFail");
        if(params.getPermissionState() != 2) {
            if(PermissionChecker.checkPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                view.showPermissionStateDialog(8);
            } else {
                view.showPermissionStateDialog(3);
            }
        }
    }


    public void onFirstFrameRendered() {
        Debug.h("devtag", "onFirstFrameRender");
        // onPermissionResult sets state 4 when only storage is denied. In that case the camera
        // state and view callbacks are skipped.
        if(params.getPermissionState() == 4) {
            return;
        }

        params.setCameraState(1);
        // Only the first render after first-in calls isSelfieMode; later renders call
        // onCameraReady. onCaptureDone runs in both cases.
        if(params.isFirstIn()) {
            params.setFirstIn(false);
            view.isSelfieMode();
        } else {
            view.onCameraReady();
        }
        view.onCaptureDone();
    }


    /**
     * 申请权限
     */
    public void requestPermissions(List<String> permissions, int reqcode) {
        // Sends every entry without filtering out granted ones and leaves the permission state
        // unchanged. The request code is whatever the caller passes.
        if(permissions == null || permissions.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[0]), reqcode);
    }


    /**
     * 申请权限回调
     *
     */
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not read. Each entry in permissions needs a matching result in
        // grantResults at the same index.
        Debug.h("devtag", "onRequestPermissionsResult");
        boolean noCamera = false;
        boolean noStorage = false;
        // needTip is true from Android M on, so state 8 can replace another state only below M on
        // a device without Google Play services.
        boolean needTip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        for (int i = 0; i < permissions.length; i++) {
            // If the system will no longer ask about a denied camera or write-storage permission,
            // the method ends at once with state 6 or 7 (or 8). Later entries and their statistics
            // are skipped. Other permanently denied permissions fall through to the statistics.
            if(grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                if(Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!PlayServicesUtils.isPlayServicesAvailable(context) && !needTip) {//对play service服务不存在的机型单独处理
                        params.setPermissionState(8);
                        view.showPermissionStateDialog(params.getPermissionState());
                        return;
                    } else {
                        params.setPermissionState(6);
                        view.showPermissionStateDialog(params.getPermissionState());
                        return;
                    }
                } else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!PlayServicesUtils.isPlayServicesAvailable(context) && !needTip) {
                        params.setPermissionState(8);
                        view.showPermissionStateDialog(params.getPermissionState());
                        return;
                    } else {
                        params.setPermissionState(7);
                        view.showPermissionStateDialog(params.getPermissionState());
                        return;
                    }
                }
            } else if(Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                noCamera = true;
            } else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                noStorage = true;
            }

            //----------统计----------start
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                AnalyticsAgent.logEventWithParams("microphone_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsAgent.logEventWithParams("microphone_auth_yes", null);
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                AnalyticsAgent.logEventWithParams("camera_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsAgent.logEventWithParams("camera_auth_yes", null);
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                AnalyticsAgent.logEventWithParams("album_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsAgent.logEventWithParams("album_auth_yes", null);
                }
            }
            //----------统计----------end

        }

        // Both denied gives state 5, camera only gives 3 and storage only gives 4, each replaced
        // by 8 under the needTip rule. Example on M or later: camera is denied with rationale
        // still allowed and storage is granted, so only noCamera is set and the state becomes 3.
        if(noCamera && noStorage) {
            if (!PlayServicesUtils.isPlayServicesAvailable(context) && !needTip) {
                params.setPermissionState(8);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            } else {
                params.setPermissionState(5);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            }
        } else if(noCamera && !noStorage) {
            if (!PlayServicesUtils.isPlayServicesAvailable(context) && !needTip) {
                params.setPermissionState(8);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            } else {
                params.setPermissionState(3);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            }
        } else if(!noCamera && noStorage) {
            if (!PlayServicesUtils.isPlayServicesAvailable(context) && !needTip) {
                params.setPermissionState(8);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            } else {
                params.setPermissionState(4);
                view.showPermissionStateDialog(params.getPermissionState());
                return;
            }
        }

        // Reached when neither camera nor write storage was denied, including when neither was
        // part of the request.
        params.setPermissionState(1);
        ImageClassifyStatistics.getInstance().onAppStart(context);
    }


    /**
     * Busy when the camera is closed or its state is neither 0 nor 1, for instance 2 during a
     * countdown started by CameraCaptureHelper.
     */
    public boolean isCameraBusy() {
        return !controller.isCameraOpen() || (params.getCameraState() != 1 && params.getCameraState() != 0 );
    }

}
