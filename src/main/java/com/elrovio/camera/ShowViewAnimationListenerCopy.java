/*
 * Listens to an animation and, at its end, sets the beauty panel's adjustment container to
 * VISIBLE. Start and repeat callbacks are left empty and change nothing.
 */
package com.elrovio.camera;

import android.view.View;
import android.view.animation.Animation;

class ShowViewAnimationListenerCopy implements Animation.AnimationListener {
    final ArBeautyPanel owner;

    ShowViewAnimationListenerCopy(ArBeautyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.binding.aiAdjustmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
