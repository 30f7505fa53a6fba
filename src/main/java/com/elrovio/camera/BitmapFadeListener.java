/*
 * Animator callbacks for fading out a last-frame bitmap over the live camera view. At the start,
 * the camera view and the bitmap are shown. At the end, the last-frame image is hidden, its bitmap
 * is dropped and its alpha is put back to 1 so the next fade starts fully visible. A
 * default-config key is also marked as used.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.DefaultConfig;

class BitmapFadeListener implements Animator.AnimatorListener {

    final ActivityCamera camera;
    final Bitmap bitmap;

    BitmapFadeListener(ActivityCamera camera, Bitmap bitmap) {
        this.camera = camera;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        camera.showCameraView();
        camera.showBitmap(bitmap);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        camera.binding.lastFrameImage.setVisibility(View.GONE);
        camera.binding.lastFrameImage.setImageBitmap(null);
        camera.binding.lastFrameImage.setAlpha(1f);
        DefaultConfig.setUseKey(BaseApplication.getApplication(), "DEFAULT_CONFIG_MACTHED");
    }

    /**
     * No work is needed on cancel, because Android's Animator calls onAnimationEnd after a cancel,
     * and that does the cleanup.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
