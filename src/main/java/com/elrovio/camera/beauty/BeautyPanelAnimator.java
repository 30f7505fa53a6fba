/*
 * Slides the blur panel container in and out over the bottom beauty bar while cross-fading that
 * bar. A mode field tracks whether the blur panel is showing. showBlurPanel sets the mode and
 * slides the container up from one panel height below. hideBlurFragment acts only when that mode
 * is set and the fragment is visible. It clears the mode and slides the container down.
 * HideBlurFragmentListener then hides the fragment once the animation ends.
 */
package com.elrovio.camera.beauty;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraMovieActivityBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieBlurListFragment;

public class BeautyPanelAnimator {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_MOVIE_BLUR = 3;

    /**
     * Only MODE_MOVIE_BLUR lets hideBlurFragment do anything. showBlurPanel sets it, and it is
     * cleared as soon as a hide starts, so a second hide call returns false.
     */
    private int mode = MODE_DEFAULT;

    /**
     * Package-visible so HideBlurFragmentListener can reach the activity and binding after the
     * slide-out.
     */
    MovieActivity activity;
    CameraMovieActivityBinding binding;

    BeautyPanelAnimator(MovieActivity activity, CameraMovieActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public boolean hideBlurFragment(MovieBlurListFragment fragment) {
        // The bottom bar is made visible on every call, even when nothing is hidden and false is
        // returned. Returns true only when a slide-out was started.
        binding.cameraBeautyBottom.setVisibility(View.VISIBLE);
        if ((mode == MODE_MOVIE_BLUR)) {
            if (null != fragment && fragment.isVisible()) {
                mode = MODE_DEFAULT;
                binding.clickBackground.setVisibility(View.GONE);
                slideOut(binding.flMovieContainer, new HideBlurFragmentListener(this, fragment));
                return true;
            }
        }
        return false;
    }

    public void showBlurPanel() {
        mode = MODE_MOVIE_BLUR;
        binding.clickBackground.setVisibility(View.VISIBLE);
        slideIn(binding.flMovieContainer);
    }

    /**
     * Both animators run together for 250 ms. The panel moves from its own height down to 0 while
     * the bottom bar fades from alpha 1 to 0. If the panel has not been laid out, its height is 0
     * and it appears without sliding.
     */
    private void slideIn(final View panel) {
        panel.setVisibility(View.VISIBLE);
        final ObjectAnimator target = ObjectAnimator.ofFloat(
                panel,
                "translationY",
                new float[]{
                        (float) panel.getHeight(),
                        0
                });
        target.setDuration(250);
        final ObjectAnimator targetOld = ObjectAnimator.ofFloat(
                binding.cameraBeautyBottom,
                "alpha",
                new float[]{
                        1f,
                        0f
                });
        targetOld.setDuration(250);
        final AnimatorSet set = new AnimatorSet();
        set.play(target).with(targetOld);
        set.start();
    }

    /**
     * Reverses slideIn: the panel moves from 0 to its height and the bar fades back to alpha 1.
     * The listener is on the set, so it fires once after both animators end.
     */
    public void slideOut(final View panel, Animator.AnimatorListener mListener) {
        final ObjectAnimator target = ObjectAnimator.ofFloat(
                panel,
                "translationY",
                new float[]{
                        0,
                        (float) panel.getHeight()
                });
        target.setDuration(250);
        final ObjectAnimator targetOld = ObjectAnimator.ofFloat(
                binding.cameraBeautyBottom,
                "alpha",
                new float[]{
                        0f,
                        1f
                });
        targetOld.setDuration(250);
        final AnimatorSet set = new AnimatorSet();
        set.addListener(mListener);
        set.play(target).with(targetOld);
        set.start();
    }

    public void reset() {

    }
}
