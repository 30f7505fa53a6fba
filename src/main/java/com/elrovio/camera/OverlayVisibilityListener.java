/*
 * Shows the camera overlay view while a shutter animation runs, and hides it when the animation
 * ends or is cancelled. Each callback first checks isFinishing(), so the views of an activity
 * being torn down are left alone.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.view.View;

class OverlayVisibilityListener implements Animator.AnimatorListener {

    final ActivityCamera.ShutterListener owner;

    OverlayVisibilityListener(ActivityCamera.ShutterListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!owner.camera.isFinishing()) {
            owner.camera.binding.overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!owner.camera.isFinishing()) {
            owner.camera.binding.overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel hides the overlay at once, and onAnimationEnd, which follows a cancel, sets the same
     * GONE value again.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (!owner.camera.isFinishing()) {
            owner.camera.binding.overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
