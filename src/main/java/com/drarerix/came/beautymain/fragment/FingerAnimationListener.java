/*
 * Ends a module's finger guide by hiding the lav_finger view once the animation finishes.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Hides a module's finger guide (the lav_finger animation) once it has played.
 */
public class FingerAnimationListener extends AnimatorListenerAdapter {
    private final Fragment fragment;

    public FingerAnimationListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fragment's view is null after its view is destroyed, and then nothing is hidden.
        View root = fragment.getView();
        View finger = root == null ? null : root.findViewById(R.id.lav_finger);
        if (finger != null) {
            finger.setVisibility(View.GONE);
        }
    }
}
