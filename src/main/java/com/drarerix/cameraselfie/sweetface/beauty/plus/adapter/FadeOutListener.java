/*
 * Animation listener for the cover of a VideoBannerViewHolder: when the cover's fade-out ends, it
 * hides the cover and clears the finished animation.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final VideoBannerViewHolder holder;

    FadeOutListener(VideoBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE keeps the cover hidden, because an AlphaAnimation without fill-after returns the
        // view to full opacity when it ends.
        holder.coverImage.setVisibility(View.GONE);
        holder.coverImage.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
