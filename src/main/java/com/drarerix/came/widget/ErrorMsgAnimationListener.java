package com.drarerix.came.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the error message once it has slid in and out again.
 */
class ErrorMsgAnimationListener implements Animation.AnimationListener {

    final ErrorMsgTextView textView;

    ErrorMsgAnimationListener(ErrorMsgTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
