/*
 * Places the finger Lottie animation just above and to the left of the face's eyebrow point and
 * plays the first animation once. The SecondLottieAnimatorListener it attaches swaps in the
 * looping second animation when the first one ends.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;

class LottieOverlayPositioner implements Runnable {
    final MainActivityBeauty activity;
    LottieOverlayPositioner(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float[] point = activity.faceHotArea.getEyeBrowsPoint();
        // With no eyebrow point, nothing is changed or shown.
        if (point == null) {
            return;
        }
        activity.faceHotArea.setClickAnimationEnable(false);
        activity.faceHotArea.setLottieAnimationView(activity.fingerAnimation);
        float x = point[0];
        float y = point[1];
        // Offsets use 23dp: for a point (300, 400) at 3x density (69px), the left margin is 231
        // and the top margin is 331.
        int dpPxLength = DeviceUtils.dpToPxInt(23.0F);
        y -= dpPxLength;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                activity.fingerAnimation.getLayoutParams();
        params.leftMargin = (int) (x - dpPxLength);
        params.topMargin = (int) y;
        activity.fingerAnimation.setLayoutParams(params);
        activity.fingerAnimation.setVisibility(View.VISIBLE);
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/first_data.json");
        // The listener is attached before the composition loads, so it catches the end of the
        // first playback.
        activity.fingerAnimation.addAnimatorListener(new SecondLottieAnimatorListener(this));
        task.addListener(result -> {
            activity.fingerAnimation.setComposition(result);
            activity.fingerAnimation.playAnimation();
            // A repeat count of 0 plays the first animation once, which lets onAnimationEnd fire.
            activity.fingerAnimation.setRepeatCount(0);

        });
    }
}
