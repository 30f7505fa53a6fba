/*
 * When the hide animation ends, this hides the animation container stub and sets the animated
 * layout's alpha and scale back to 1, so the layout shows normally next time. It also clears the
 * activity's reference to the hide runnable.
 */
package com.elrovio.camera;

import android.animation.Animator;

import com.elrovio.camera.mvp.ar.ViewStubUtils;

class ResetViewAnimListener implements Animator.AnimatorListener {

    final ActivityCamera.HideAnimationRunnable owner;

    ResetViewAnimListener(ActivityCamera.HideAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewStubUtils.hide(owner.camera.binding.animContainerStub);
        owner.camera.animatedLayout.setAlpha(1f);
        owner.camera.animatedLayout.setScaleX(1f);
        owner.camera.animatedLayout.setScaleY(1f);
        // Cleared only on end; since onAnimationEnd also follows a cancel, the reference is
        // dropped either way.
        owner.camera.hideAnimationRunnable = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
