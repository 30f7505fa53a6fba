/*
 * Hides the pop toast view when the holding animation from CameraPopToastView.holdVisible
 * finishes. The text stays opaque for the whole duration and then disappears at once.
 */
package com.elrovio.camera.mvp.widget;

import android.view.View;
import android.view.animation.Animation;

import com.drarerix.came.widget.AnimationListenerAdapter;

class PopToastResetListener extends AnimationListenerAdapter {

    final CameraPopToastView view;

    PopToastResetListener(CameraPopToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation.hasEnded()) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }
}
