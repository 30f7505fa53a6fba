package com.drarerix.came.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;

/**
 * The big-photo page's actions on the shown image: open it in the editor (with the camera and
 * filter parameters the album was started with), and the debug info of the image.
 */
class ActionHandler {
    private boolean actionsEnabled = true;
    private CameraParamsModel cameraParams;
    private FilterParamsModel filterParams;

    boolean isActionsEnabled() {
        return actionsEnabled;
    }

    void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
    }

    void applyParams(@Nullable CameraParamsModel camera, @Nullable FilterParamsModel filters) {
        cameraParams = camera;
        filterParams = filters;
    }

    void openEditor(Activity activity, @Nullable CAImageInfo image) {
        if (image == null || !actionsEnabled) {
            return;
        }
        Intent intent = new Intent(activity, MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", image.getImagePath());
        if (cameraParams != null) {
            intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraParams);
        }
        if (filterParams != null) {
            intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", filterParams);
        }
        activity.startActivity(intent);
    }

    /** The edit hint leads into the editor with the same image */
    void openHint(Activity activity, @Nullable CAImageInfo image) {
        openEditor(activity, image);
    }

    void showDebugInfo(Activity activity, @Nullable CAImageInfo image) {
        if (image == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(image.getImagePath() + "\n" + image.getWidth() + " x " + image.getHeight()
                        + "\n" + image.getImageEditRecord())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
