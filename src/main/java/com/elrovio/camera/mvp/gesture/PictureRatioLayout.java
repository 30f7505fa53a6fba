/*
 * Base class that lays out the camera screen by picture ratio. applyPictureRatio reads the ratio
 * from a CameraParamsModel, sends ratios 1, 2 and 3 to the matching subclass hook, and then
 * reports the ratio to onPictureRatioChanged. adjustBottomHeight sizes a bottom bar without regard
 * to the ratio.
 */
package com.elrovio.camera.mvp.gesture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.h.app.ResourceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class PictureRatioLayout {

    /**
     * Final, so it keeps the value read from CameraConstants when the instance was built.
     */
    public final int topOffset = CameraConstants.getPictureRatio();

    public ActivityCamera activity;
    private TextView hintView;

    public void applyPictureRatio(CameraParamsModel cameraModel) {
        if (cameraModel == null) {
            return;
        }

        int ratio = cameraModel.getPictureRatio();
        switch (ratio) {
            case 1:
                onRatio1Selected();
                break;
            case 2:
                onRatio2Selected();
                break;
            case 3:
                onRatio3Selected();
                break;
            // Any other ratio skips every hook but still reaches onPictureRatioChanged below.
            default:
                break;
        }

        // Passes the picture ratio, read from the model a second time, despite the parameter's
        // name.
        onPictureRatioChanged(cameraModel.getPictureRatio());
    }

    protected abstract void onRatio1Selected();

    protected abstract void onRatio2Selected();

    protected abstract void onRatio3Selected();

    protected abstract void onPictureRatioChanged(int cameraMode);

    public int adjustBottomHeight(View bottomBar, int menuHeight) {
        ViewGroup.LayoutParams barParams = bottomBar.getLayoutParams();
        // Menu height minus a 4:3 block as wide as the screen's short side, floored at
        // camera_bottom_min_height: 1600 with a 1080 short side gives 1600 - 1440 = 160, which a
        // larger minimum replaces.
        barParams.height = (int) Math.max(menuHeight - DeviceUtils.getScreenShortSide() * 4 / 3.0f,
                ResourceUtils.getDimension2(R.dimen.camera_bottom_min_height));
        bottomBar.setLayoutParams(barParams);
        return barParams.height;
    }
}
