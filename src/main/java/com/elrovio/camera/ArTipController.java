package com.elrovio.camera;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.device.b_2;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialManager;

class ArTipController implements ArMaterialManager.ArTipCallback {
    final ActivityCamera activity;

    ArTipController(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void showTip(float x, float y, int arrowPosition, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.binding.tipLayout.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        activity.binding.anchorView.getLocationOnScreen(location);
        y -= location[1] > 0 ? location[1] : 0;
        activity.binding.tipBubble.setVisibility(View.VISIBLE);
        activity.binding.tipArrow.setVisibility(View.VISIBLE);
        activity.binding.tipLoadingView.setVisibility(View.VISIBLE);
        // Arrow position 1 puts the arrow near the left edge and 2 near the right edge. Any other
        // value centers the arrow and the bubble around x.
        if (arrowPosition == 1) {
            activity.binding.tipBubble.setTranslationX(x);
            activity.binding.tipArrow.setTranslationX(b_2.b(25f) - activity.binding.tipArrow.getWidth() / 2f);
        } else if (arrowPosition == 2) {
            activity.binding.tipBubble.setTranslationX(x - (activity.binding.tipBubble.getWidth() - b_2.b(50f)));
            activity.binding.tipArrow.setTranslationX(activity.binding.tipBubble.getWidth() - activity.binding.tipArrow.getWidth() / 2f - b_2.b(25f));
        } else {
            activity.binding.tipBubble.setTranslationX(x - (activity.binding.tipBubble.getWidth() - b_2.b(50f)) / 2);
            activity.binding.tipArrow.setTranslationX((activity.binding.tipBubble.getWidth() - activity.binding.tipArrow.getWidth()) / 2f);
        }
        activity.binding.tipBubble.setTranslationY(y - activity.binding.tipBubble.getHeight());
        ImageLoader.getInstance().loadContextRoundedImage(activity, activity.binding.tipImage, url, 8, new ArGlideReadyListener(this));
    }

    @Override
    public void hideTip() {
        activity.binding.tipLayout.setVisibility(View.GONE);
        activity.binding.tipBubble.setVisibility(View.INVISIBLE);
    }
}
