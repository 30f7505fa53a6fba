/*
 * Animation listener for a share fragment: when the animation ends it clears the fragment's
 * animating flag and, if a share listener is set, reports that the fragment has closed. Start and
 * repeat events are ignored.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {

    final BaseShareFragment fragment;

    ShareAnimationListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.animating = false;
        if (fragment.shareListener != null) {
            fragment.shareListener.onShareFragmentClosed();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
