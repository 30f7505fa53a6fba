package com.elrovio.camera.beauty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * Lays the movie screen out for the way the photo was taken: a photo taken sideways (90 or 270
 * degrees) fills the screen under the bottom bar and turns the buttons upright.
 */
public class LayoutAdjuster {

    private final Activity activity;
    private final SelfiePhotoData photoData;

    public LayoutAdjuster(Activity activity, SelfiePhotoData photoData) {
        this.activity = activity;
        this.photoData = photoData;
    }

    /** The turn that makes the views upright for the capture angle: 90 becomes 270, 270 becomes 90. */
    public float calculateOrientation(float screenOrientation) {
        return screenOrientation == 0f ? 0f : 360f - screenOrientation;
    }

    private static boolean isSideways(float screenOrientation) {
        return screenOrientation == 90f || screenOrientation == 270f;
    }

    /**
     * Sideways photos use the whole screen, with the bottom bar over them; upright ones end
     * where the bottom bar starts.
     */
    public void adjustContentViews(View imageView, View bottomContainer, View bottomBar, float screenOrientation) {
        if (!(imageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || photoData == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.bottomMargin = isSideways(screenOrientation) ? 0 : bottomContainer.getHeight();
        imageView.setLayoutParams(params);
        bottomBar.setBackgroundColor(isSideways(screenOrientation) ? 0x00000000
                : activity.getResources().getColor(android.R.color.white));
    }

    public void adjustButtons(View back, View saveAndShare, View saveAndBack, View filters, View blur, float screenOrientation) {
        float rotation = calculateOrientation(screenOrientation);
        for (View view : new View[]{back, saveAndShare, saveAndBack, filters, blur}) {
            if (view != null) {
                view.setRotation(rotation);
            }
        }
    }
}
