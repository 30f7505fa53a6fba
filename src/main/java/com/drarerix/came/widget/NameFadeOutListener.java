/*
 * Animation listener that sets the held container to GONE when the animation it watches ends;
 * start and repeat do nothing.
 */
package com.drarerix.came.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the filter name and degree once they have faded out.
 */
class NameFadeOutListener implements Animation.AnimationListener {

    final FilterDegreeContainer container;

    NameFadeOutListener(FilterDegreeContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also takes the container out of layout.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
