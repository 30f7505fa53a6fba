/*
 * End listener for the click-tips fade: once the animation finishes, the text is hidden and its
 * alpha is reset to 1, so the next show starts fully opaque and not at the faded value.
 */
package com.drarerix.came.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final MainActivityBeauty activity;

    HideViewAnimatorListener(MainActivityBeauty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.clickTipsText.setAlpha(1f);
        activity.clickTipsText.setVisibility(View.GONE);
    }
}
