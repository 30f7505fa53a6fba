/*
 * Computes sizes for the camera screen's bottom panel and sets top and bottom margins on the given
 * layouts. updateSizes must run first, as the constructor does, because the margin methods read
 * the stored width, offset and margin.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class BottomLayoutHelper {

    private int screenWidth;
    private int topOffset;
    private int bottomMargin;
    private int panelHeight;
    private boolean compactLayout = false;

    public BottomLayoutHelper(Context context) {
        updateSizes(DeviceUtils.getScreenLongSide(context));
    }

    public void updateSizes(int screenLongSide) {
        int fragmentHeight = (int) ResourceUtils.getDimension2(R.dimen.camera_bottom_fragment_min_height);
        int minHeight = (int) ResourceUtils.getDimension2(R.dimen.camera_bottom_min_height);

        int shortSide = DeviceUtils.getScreenShortSide();
        // Panel height is the space left under a 3:4 preview, with the minimum height as a floor.
        // For example, a 1920 px long side and a 1080 px short side leave 1920 - 1440 = 480 px.
        panelHeight = (int) Math.max(screenLongSide - shortSide * 4 / 3F, minHeight);
        screenWidth = DeviceUtils.getScreenShortSide();
        topOffset = DeviceUtils.dpToPxInt(40);
        // Becomes true once the panel is at least as tall as the fragment's minimum height.
        compactLayout = panelHeight >= fragmentHeight;

        bottomMargin = DeviceUtils.dpToPxInt(60);
    }

    public void applyTopMargins(boolean bFactRatio, View ly4_3, RelativeLayout container, RelativeLayout controlsContainer, int modeId) {
        if (container != null) {
            // This is the extra height of a 4:3 preview over a square one, minus 44 dp. For
            // example, width 1080 at density 3 gives 1440 - 1080 - 132 = 228; against a 120 px
            // offset the margin is (228 - 120) / 2 = 54.
            int cameraHeight = (int) (screenWidth / 3F * 4 - screenWidth);
            cameraHeight = cameraHeight - DeviceUtils.dpToPxInt(44);
            // Takes half the absolute gap between the two values, so the margin is never negative.
            int topMargin = cameraHeight > topOffset ? (cameraHeight - topOffset) / 2 : (topOffset - cameraHeight) / 2;
            LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
            LayoutParams controlsParams = (LayoutParams) controlsContainer.getLayoutParams();
            LayoutParams ratio4_3Params = (LayoutParams) ly4_3.getLayoutParams();
            if (bFactRatio) {
                containerParams.topMargin = 0;
                controlsParams.topMargin = topMargin;
                ratio4_3Params.topMargin = topMargin;
            } else {
                containerParams.topMargin = 0;
            }
        }
    }

    public void setViewTopMargin(View ly4_3, int modelType) {
        LayoutParams ratio4_3Params = (LayoutParams) ly4_3.getLayoutParams();
        if (modelType == 2) {
            ratio4_3Params.topMargin = DeviceUtils.dpToPxInt(20);
        } else {
            ratio4_3Params.topMargin = DeviceUtils.dpToPxInt(0);
        }
        ly4_3.setLayoutParams(ratio4_3Params);
    }

    public void setBottomMargin(RelativeLayout container, boolean hasAd) {
        LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        // Uses 50 dp when there is an ad, otherwise the 60 dp stored by updateSizes.
        containerParams.bottomMargin = hasAd ? DeviceUtils.dpToPxInt(50) : bottomMargin;
        container.setLayoutParams(containerParams);
    }
}
