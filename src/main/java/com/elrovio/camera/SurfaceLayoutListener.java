/*
 * One-shot global-layout listener that sizes the activity's fl_container for the video's aspect
 * ratio, then gives the playback surface the smallest even size that covers the container at that
 * ratio. The container is always as wide as the screen's short side. Content margins are sent to
 * the fragment only when the overflow on each side is under 2%.
 */
package com.elrovio.camera;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.drarerix.came.util.common.MathUtils;

class SurfaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ArVideoConfirmActivity activity;

    SurfaceLayoutListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        Log.d("xyz log", "onGlobalLayout mScreenHeight:" + activity.rootHeight);
        // Removed first because the setLayoutParams below starts another layout pass, which would
        // otherwise call this listener again.
        activity.fl_container.getViewTreeObserver().removeOnGlobalLayoutListener( this );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.fl_container.getLayoutParams();
        int ratioType;
        // Ratio is height over width: 1440×1080 gives 4:3 (type 1), 1080×1080 gives square (type
        // 2), and 1920×1080 falls through to type 3.
        if (MathUtils.floatEquals((float) activity.videoHeight / (float) activity.videoWidth, 4.0f / 3.0f)) {
            ratioType = 1;
        }else if (MathUtils.floatEquals((float) activity.videoHeight / (float) activity.videoWidth, 1.0f / 1.0f)) {
            ratioType = 2;
        }else {
            ratioType = 3;
        }
        switch (ratioType) {
            case 1:
                // Height fills the root less the bottom margin already set; very long screens also
                // get a top margin from CameraConstants.getPreviewRatio.
                layoutParams.height = activity.rootHeight - layoutParams.bottomMargin;
                if (DeviceUtils.isVeryLongScreen()) {
                    layoutParams.topMargin = CameraConstants.getPreviewRatio();
                }
                break;
            case 2:
                // The square case makes the container exactly screen-short-side by
                // screen-short-side.
                layoutParams.height = DeviceUtils.getScreenShortSide();
                layoutParams.topMargin = CameraConstants.getPictureRatio();
                break;
            case 3:
                layoutParams.height = activity.rootHeight;
                break;
        }
        layoutParams.width = DeviceUtils.getScreenShortSide();
        activity.fl_container.setLayoutParams(layoutParams);
        // If the fragment or its application is missing, only the container is resized.
        MTMVCoreApplication mvCoreApplication = activity.mtmvFragment != null ? activity.mtmvFragment.getApplication() : null;
        if (activity.mtmvFragment != null && mvCoreApplication != null) {
            int surfaceHeight = layoutParams.height;
            int surfaceWidth = layoutParams.width;
            // Cross-multiplied to compare the video's and the container's height/width ratios
            // without division. In a 1080×1420 container, video 1080×1440 gives 1 555 200 > 1 533
            // 600, so the width stays and the height scales to 1440.
            if (activity.videoHeight * surfaceWidth > activity.videoWidth * surfaceHeight) {
                surfaceHeight = (int) ((float) (activity.videoHeight * surfaceWidth) / (float) (activity.videoWidth));
            } else {
                surfaceWidth = (int) ((float) (activity.videoWidth * surfaceHeight) / (float) (activity.videoHeight));
            }
            // Odd sizes are rounded up by one, e.g. 1441 becomes 1442, so both sizes passed to the
            // core are even.
            if (surfaceHeight % 2 != 0) {
                surfaceHeight = surfaceHeight + 1;
            }
            if (surfaceWidth % 2 != 0) {
                surfaceWidth = surfaceWidth + 1;
            }
            mvCoreApplication.setSurfaceWidth(surfaceWidth);
            mvCoreApplication.setSurfaceHeight(surfaceHeight);

            // Half of the overflow on each axis; in the example the width overflow is 0 and the
            // height overflow is (1440 − 1420) / 2 = 10.
            int differentWidth = (surfaceWidth - layoutParams.width)/2;
            int differentHeight = (surfaceHeight - layoutParams.height)/2;
            float widthRatio = (float) differentWidth/surfaceWidth;
            float heightRatio = (float) differentHeight/surfaceHeight;
            float maxRatio = Math.max(widthRatio, heightRatio);
            // 10/1440 ≈ 0.007 passes; a 1300-tall container would overflow 70 per side (≈ 0.049),
            // and no margins would be set.
            if (maxRatio < 0.02f) {
                // Passes the container height, then the width and height overflows in that order
                // twice.
                activity.mtmvFragment.setContentMargins(layoutParams.height, differentWidth, differentHeight, differentWidth, differentHeight);
            }
        }
    }
}
