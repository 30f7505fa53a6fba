/*
 * Animation callbacks for a HorizonScrollBar: finishing hides the bar and cancelling keeps it
 * visible, while start and repeat do nothing.
 */
package com.drarerix.came.widget;

import android.animation.Animator;
import android.view.View;

class HorizonAnimatorListener implements Animator.AnimatorListener {
    final HorizonScrollBar scrollBar;

    HorizonAnimatorListener(HorizonScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing isShowing here is what lets HorizonScrollListener call showBar again on a later
        // scroll.
        scrollBar.isShowing = false;
        scrollBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        scrollBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
