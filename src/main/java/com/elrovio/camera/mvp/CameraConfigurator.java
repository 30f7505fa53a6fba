/*
 * Supplies the MTCamera.CameraStrategy hooks for the camera. It picks a picture size for the
 * chosen aspect ratio, then a preview size that matches that picture's ratio and stays under a
 * device-dependent cap, then the starting flash mode and the preview's ratio, top margin and
 * alignment. selectPreviewSize writes shared state: it stores the chosen size for getPreviewSize
 * and sets the input scale on cameraInput, so setCameraInput must be called before a preview size
 * is requested. Settings come from the CameraParamsModel passed in and from stored preferences.
 */
package com.elrovio.camera.mvp;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrovio.camera.selector.CameraSizeSelector;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInput;
import com.drarerix.came.util.AppUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.PictureSettings;

public class CameraConfigurator extends MTCamera.CameraStrategy {
    /**
     * Set only by selectPreviewSize, so getPreviewSize returns null until then.
     */
    private MTCamera.PreviewSize cameraPreviewSize;
    private MTCamera.PictureSize cameraPictureSize;
    private CameraParamsModel cameraParams;

    private Runnable postCaptureCallback;
    private Context context;
    private CameraInput cameraInput;

    public CameraConfigurator(Context context, CameraParamsModel cameraParams) {
        this.context = context;
        this.cameraParams = cameraParams;
    }

    // region 参数配置
    // 预览尺寸限制
    private int getPreviewLimit() {
        // 高配机型取两者中较大的限制
        if (DeviceUtils.getTotalMemory() > 3700L) {
            // Above the memory threshold the cap is the larger of
            // PictureSettings.getSizeForQuality(2) and the screen's short side, so a screen wider
            // than that size raises the cap.
            return Math.max(PictureSettings.getSizeForQuality(2), DeviceUtils.getScreenShortSide());
        }

        // The memory check runs first, so a listed model with enough memory still takes the branch
        // above; only the rest fall to the fixed 960 cap.
        if (isLowEndDevice()) {
            return 960;
        }

        return PictureSettings.getSizeForQuality(2);
    }

    // 部分低端机型，降低预览尺寸限制
    private boolean isLowEndDevice() {
        if (TextUtils.isEmpty(Build.MODEL)) {
            return false;
        }

        // Matches by substring, so model names that carry extra suffixes after these prefixes also
        // count.
        return Build.MODEL.contains("SM-J250")
                || Build.MODEL.contains("SM-J200")
                || Build.MODEL.contains("SM-G532")
                || Build.MODEL.contains("SM-J210");
    }
    public void setCallback(Runnable runnable) {
        this.postCaptureCallback = runnable;
    }

    // 图片尺寸配置
    @Override
    public MTCamera.PictureSize selectPictureSize(@NonNull MTCamera.CameraSettings cameraSettings) {
        final boolean isFullSize = cameraSettings.getAspectRatio() == MTCamera.AspectRatios.fullScreen;
        float ratio = isFullSize ? 1.7777778f : 1.3333334f;

        if (isFullSize) {
            //全面屏时，增加满屏预览尺寸对比
            MTCamera.ImageSize pictureSize = CameraSizeSelector.selectPreviewSize(cameraSettings.getSupportedPreviewSizes(), ratio, getPreviewLimit());
            // Falls back to 4:3 when the best preview size under the cap is more than 0.05 away
            // from 16:9. For example, 1440x1080 gives 1.333, a delta of 0.444, so 4:3 is used; a
            // null result keeps 16:9.
            if (pictureSize != null) {
                float delta = Math.abs(ratio - pictureSize.width * 1.0f / pictureSize.height);
                if (delta > 0.05f) {
                    ratio = 1.3333334f;
                }
            }
        }

        MTCamera.PictureSize pictureSize = CameraSizeSelector.selectPictureSize(cameraSettings.getSupportedPictureSizes(), ratio);
        // When no supported picture size fits the ratio, 640x480 is used.
        if (pictureSize == null) {
            pictureSize = new MTCamera.PictureSize(640, 480);
        }
        return pictureSize;
    }

    public MTCamera.PreviewSize getPreviewSize() {
        return cameraPreviewSize;
    }

    public void setCameraInput(CameraInput cameraInput) {
        this.cameraInput = cameraInput;
    }

    // The library's CameraStrategy has no facing hook yet: MTCameraImpl opens by getCameraId().
    protected String selectFacing(boolean isRearMode, boolean useFFp) {
        // Returns FRONT_FACING only when the stored facing preference is 1 and isRearMode is true;
        // every other combination returns BACK_FACING.
        final int preferFacing = CameraPreferences.getCameraFacing(context, isRearMode);

        String cameraId;
        if (preferFacing == 1 && isRearMode) {
            cameraId = "FRONT_FACING";
        } else {
            cameraId = "BACK_FACING";
        }
        return cameraId;
    }

    // 根据用户的设置初始化 flashMode
    @Override
    protected String getFlashMode(@NonNull MTCamera.CameraSettings cameraSettings) {
        // Only the back camera uses the saved flash mode, normalized by FlashModeHelper.convert;
        // any other facing starts with the flash off.
        if ("BACK_FACING".equals(cameraSettings.getFacing())) {
            return FlashModeHelper.convert(cameraParams.getFlashMode());
        } else {
            return "off";
        }
    }

    /**
     * 预览配置
     */
    @Override
    protected MTCamera.PreviewSize selectPreviewSize(@NonNull MTCamera.CameraSettings cameraSettings, @Nullable MTCamera.PictureSize pictureSize) {
        // Uses the same 640x480 fallback as selectPictureSize, so a missing picture size gives a
        // 4:3 ratio.
        if (pictureSize == null) {
            pictureSize = new MTCamera.PictureSize(640, 480);
        }

        float pictureRatio = pictureSize.width * 1.0f / pictureSize.height;
        //获取根据高限制的预览尺寸
        MTCamera.PreviewSize previewSize = CameraSizeSelector.selectPreviewSize(cameraSettings.getSupportedPreviewSizes(), pictureRatio, getPreviewLimit());

        //获取根据高限制的预览尺寸，再限制宽度后，计算出大概的分辨率
        MTCamera.PreviewSize actualSize = CameraSizeSelector.getDefaultSizeForRatio(pictureRatio);

        // The scale is the default height for this ratio divided by the chosen preview height,
        // capped at 1. For example, a default height of 720 over 1080 gives 0.667, while 720 over
        // 480 is capped to 1.0, so the input is never scaled up.
        float actualRatio = Math.min(actualSize.height * 1.0f / previewSize.height, 1.0f);
        cameraInput.setInputScale(actualRatio);

        cameraPreviewSize = previewSize;

        if (DebugSwitch.isEnabled()) {
            ThreadUtils.runOnUiThread(() -> ToastUtils.show(context, "相机预览尺寸：" + cameraPreviewSize.width + "x" + cameraPreviewSize.height + "\n真实预览尺寸：" + actualSize.width + "x" + actualSize.height + "\n机型等级：" + AppUtil.getDeviceLevel() + "(" + AppUtil.deviceLevelCode + ")"));
        }
        return cameraPreviewSize;
    }

    @Override
    protected MTCamera.PreviewParams adjustPreviewParams(@NonNull MTCamera.PreviewParams params) {
        // When the static CameraConstants.isFullRatioEnabled flag is set, mode 1 is used instead
        // of the saved ratio.
        int ratioMode = CameraConstants.isFullRatioEnabled ? 1 : cameraParams.getPictureRatio();
        applyPictureRatio(params, ratioMode);
        return params;
    }

    // 根据比例模式设置预览的宽高比和上边距
    public void applyPictureRatio(MTCamera.PreviewParams params, int ratioMode) {
        // A null params does nothing, and a mode other than 1, 2 or 3 leaves params unchanged.
        if (params == null) {
            return;
        }
        switch (ratioMode) {
            case 1:
                //如果是异形屏，给预览增加一个抬头
                int previewMarginTop = DeviceUtils.isVeryLongScreen()
                        ? (int) (com.renvozo.library.h.app.ResourceUtils.getDimension2(R.dimen.long_screen_preview_margin_top))
                        : 0;
                // Mode 1 is 4:3, and it gets a top margin from a dimension resource only on very
                // long screens.
                params.aspectRatio = MTCamera.AspectRatios.ratio4x3;
                params.previewMarginTop = previewMarginTop;
                params.previewAlign = 1;
                break;
            case 2:
                // Mode 2 (1:1) takes its top margin from CameraConstants.getPictureRatio, which
                // depends on how long the screen is.
                previewMarginTop = CameraConstants.getPictureRatio();
                params.aspectRatio = MTCamera.AspectRatios.ratio1x1;
                params.previewMarginTop = previewMarginTop;
                params.previewAlign = 1;
                break;
            case 3:
                // Mode 3 fills the screen with no margin and uses alignment 0, unlike the two
                // modes above, which use 1.
                params.aspectRatio = MTCamera.AspectRatios.fullScreen;
                params.previewMarginTop = 0;
                params.previewAlign = 0;
                break;
        }
    }
}
