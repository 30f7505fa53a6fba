/*
 * One-shot layout listener that scales a view uniformly so its scaled width equals the screen's
 * short side minus 27 dp of margin on each side.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;

class GlobalLayoutScaler implements ViewTreeObserver.OnGlobalLayoutListener {

    View view;
    ScaleLayoutHolder holder;

    @Override
    public void onGlobalLayout() {
        try {
            if (false) {
                return;
            }
            // Example: short side 1080 px at density 3 gives 1080 - 81 * 2 = 918, so a measured
            // width of 1020 yields a scale of 0.9.
            float scale =
                (DeviceUtils.getScreenShortSide()
                    - DeviceUtils.dpToPx(holder.fragment.activity, 27.0F) * 2.0F) /
                    view.getMeasuredWidth();
            view.setScaleX(scale);
            view.setScaleY(scale);
        } catch (Exception e) {
            Debug.c(e);
        } finally {
            // Removed in finally so the scaling runs once even if it throws.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
