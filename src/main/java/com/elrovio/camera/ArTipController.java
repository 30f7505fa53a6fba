/*
 * Shows and hides the AR material preview popup: showTip places the image container and its arrow
 * over the tapped item, then loads the image with a listener that hides the loading view.
 */
package com.elrovio.camera;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter;

class ArTipController implements ArMaterialGridAdapter.ArTipCallback {
    final ActivityCamera activity;

    ArTipController(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void showTip(float x, float y, int arrowPosition, String url) {
        // An empty url shows nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.binding.arPopContainer.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        activity.binding.mIvAr.getLocationOnScreen(location);
        // Shifts y up by mIvAr's top on screen; a negative top is treated as 0.
        y -= location[1] > 0 ? location[1] : 0;
        activity.binding.imageContainer.setVisibility(View.VISIBLE);
        activity.binding.popViewIndicatorLeft.setVisibility(View.VISIBLE);
        activity.binding.loadingDialog.setVisibility(View.VISIBLE);
        // Every arrow position puts the arrow's centre 25dp right of x. For 1 the container starts
        // at x, for 2 its right edge is 50dp past x, and otherwise it is centred on x + 25dp. The
        // container's bottom sits at y.
        if (arrowPosition == 1) {
            activity.binding.imageContainer.setTranslationX(x);
            activity.binding.popViewIndicatorLeft.setTranslationX(DeviceUtils.dpToPxInt(25f) - activity.binding.popViewIndicatorLeft.getWidth() / 2f);
        } else if (arrowPosition == 2) {
            activity.binding.imageContainer.setTranslationX(x - (activity.binding.imageContainer.getWidth() - DeviceUtils.dpToPxInt(50f)));
            activity.binding.popViewIndicatorLeft.setTranslationX(activity.binding.imageContainer.getWidth() - activity.binding.popViewIndicatorLeft.getWidth() / 2f - DeviceUtils.dpToPxInt(25f));
        } else {
            activity.binding.imageContainer.setTranslationX(x - (activity.binding.imageContainer.getWidth() - DeviceUtils.dpToPxInt(50f)) / 2);
            activity.binding.popViewIndicatorLeft.setTranslationX((activity.binding.imageContainer.getWidth() - activity.binding.popViewIndicatorLeft.getWidth()) / 2f);
        }
        activity.binding.imageContainer.setTranslationY(y - activity.binding.imageContainer.getHeight());
        ImageLoader.getInstance().loadContextRoundedImage(activity, activity.binding.arPopView, url, 8, new ArGlideReadyListener(this));
    }

    @Override
    public void hideTip() {
        activity.binding.arPopContainer.setVisibility(View.GONE);
        // INVISIBLE keeps the container's measured size, which showTip reads through getWidth and
        // getHeight.
        activity.binding.imageContainer.setVisibility(View.INVISIBLE);
    }
}
