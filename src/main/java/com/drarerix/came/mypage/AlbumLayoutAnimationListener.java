/*
 * Keeps the collage button where its slide animation leaves it, by writing the shift into its
 * layout params once the animation ends.
 */
package com.drarerix.came.mypage;

import android.view.animation.Animation;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

class AlbumLayoutAnimationListener implements Animation.AnimationListener {
    final MyPageActivityAlbum activity;

    AlbumLayoutAnimationListener(MyPageActivityAlbum album) {
        activity = album;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) activity.binding.puzzleLayout.getLayoutParams();
        // The left margin drops by the text view's right edge: right = 200 px turns leftMargin 0
        // into -200. Clearing the animation afterwards leaves the view at the new margin alone.
        params.leftMargin += -activity.binding.puzzleTextView.getRight();
        activity.binding.puzzleLayout.setLayoutParams(params);
        activity.binding.puzzleLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
