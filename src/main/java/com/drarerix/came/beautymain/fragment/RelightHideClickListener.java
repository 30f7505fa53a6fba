/*
 * Click handler that stops the guide animation set, hides userGuideView, then calls
 * updateLightSource(false, true).
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.AnimatorSet;
import android.view.View;

class RelightHideClickListener implements View.OnClickListener {
    final AnimatorSet animator;
    final RelightFragment fragment;

    RelightHideClickListener(RelightFragment relightFragment, AnimatorSet animatorSet) {
        this.fragment = relightFragment;
        this.animator = animatorSet;
    }

    public void onClick(View view) {
        // Cancelling first keeps the running animators from updating views after the guide is
        // hidden.
        this.animator.cancel();
        fragment.userGuideView.setVisibility(View.GONE);
        this.fragment.updateLightSource(false, true);
    }
}
