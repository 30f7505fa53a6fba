/*
 * Runnable that tells an AiBeautyDialog its preview is finished, hides the preview image and
 * starts the dialog's animation view.
 */
package com.drarerix.came.widget.dialog;

import android.view.View;

class AnimationStartRunnable implements Runnable {

    final AiBeautyDialog dialog;

    AnimationStartRunnable(AiBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onPreviewFinished();
        dialog.binding.ivPreview.setVisibility(View.INVISIBLE);
        // The end listener is attached before startAnimator, so it is in place while the animation
        // runs.
        dialog.binding.animationView.setOnAnimatorEndListener(dialog.animatorEndListener);
        dialog.binding.animationView.startAnimator();
    }
}
