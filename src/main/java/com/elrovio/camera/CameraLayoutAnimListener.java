/*
 * Places the movie guide's title and message when an animation ends, then makes them and the guide
 * bubble visible. The other three animator callbacks do nothing.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieGuideLayoutBinding;

/**
 * <p>
 * 动画结束后按屏幕宽度的3/8、4/8位置摆放引导标题与说明
 */
class CameraLayoutAnimListener implements Animator.AnimatorListener {

    final ActivityCamera activity;
    final MovieGuideLayoutBinding binding;

    CameraLayoutAnimListener(ActivityCamera activity, MovieGuideLayoutBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int shortScreenWidth = DeviceUtils.getScreenShortSide(activity);
        int tw = binding.guideTitle.getWidth();
        int th = binding.guideTitle.getHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.guideTitle.getLayoutParams();
        int unitWidth = shortScreenWidth / 8;
        // The screen's short side is split into eighths, and the title goes near the 3/8 mark,
        // shifted left by half of (width - height). For example, a 1080 px side gives unitWidth
        // 135, and a 300x60 title gets 405 - 120 = 285.
        lp.leftMargin = unitWidth * 3 - (tw - th) / 2;
        binding.guideTitle.setLayoutParams(lp);

        tw = binding.guideMessage.getWidth();
        th = binding.guideMessage.getHeight();
        lp = (RelativeLayout.LayoutParams) binding.guideMessage.getLayoutParams();
        //比标题多偏移20dp
        lp.leftMargin = unitWidth * 4 + DeviceUtils.dpToPxInt(activity, 20.0F) - (tw - th) / 2;
        binding.guideMessage.setLayoutParams(lp);
        // The views are made visible only after both margins are set, so they first appear at
        // their new positions.
        binding.guideTitle.setVisibility(View.VISIBLE);
        binding.guideMessage.setVisibility(View.VISIBLE);
        binding.guideBubble.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
