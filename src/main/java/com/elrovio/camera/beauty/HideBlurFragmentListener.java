/*
 * Finishes a blur panel slide-out. When the animation ends it hides the fragment and makes the
 * container invisible, unless the activity is null or finishing.
 */
package com.elrovio.camera.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieBlurListFragment;

class HideBlurFragmentListener extends AnimatorListenerAdapter {

    final BeautyPanelAnimator panel;
    final MovieBlurListFragment fragment;

    HideBlurFragmentListener(BeautyPanelAnimator panel, MovieBlurListFragment fragment) {
        this.panel = panel;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The finishing check keeps a fragment transaction off an activity being torn down.
        // commitAllowingStateLoss lets the hide commit even after the activity's state has been
        // saved.
        if (panel.activity != null && !panel.activity.isFinishing()) {
            panel.activity.getSupportFragmentManager()
                    .beginTransaction()
                    .hide(fragment)
                    .commitAllowingStateLoss();
            // INVISIBLE hides the container's content while keeping it in the layout.
            panel.binding.flMovieContainer.setVisibility(View.INVISIBLE);
        }
    }
}
