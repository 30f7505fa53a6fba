/*
 * Animator listener paired with the color list fade. When showing, it makes the list visible as
 * the fade-in starts. When hiding, it sets the list INVISIBLE only after the fade-out ends, so the
 * list keeps its layout space either way.
 */
package com.drarerix.came.beautymain.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ColorPickerFadeListener extends AnimatorListenerAdapter {
    final FrameFragment fragment;
    final boolean visible;

    ColorPickerFadeListener(FrameFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!visible) {
            fragment.colorRecycler.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (visible) {
            fragment.colorRecycler.setVisibility(View.VISIBLE);
        }
    }
}
