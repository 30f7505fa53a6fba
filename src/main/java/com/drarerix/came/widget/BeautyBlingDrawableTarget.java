/*
 * Glide target that sets the loaded drawable as the background of a BeautyBlingView's background
 * view, and starts its bling animation if the view asked for that.
 */
package com.drarerix.came.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BeautyBlingDrawableTarget extends SimpleTarget<Drawable> {
    final BeautyBlingView view;

    BeautyBlingDrawableTarget(BeautyBlingView view) {this.view = view;}


    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        view.backgroundView.setBackground(drawable);
        // Starting the bling here ties it to the moment the background image is in place.
        if (view.animateOnLoad) {
            view.startBling();
        }
    }
}
