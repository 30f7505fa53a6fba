package com.drarerix.came.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.a.o;
import com.bumptech.glide.request.transition.f_2;

/**
 * Sets the loaded drawable as backgroundView's background. The bling starts only if animateOnLoad
 * is set.
 */
class BeautyBlingDrawableTarget extends o<Drawable> {
    final BeautyBlingView view;

    BeautyBlingDrawableTarget(BeautyBlingView view) {this.view = view;}


    @Override
    public void a(Drawable drawable, f_2<? super Drawable> transition) {
        view.backgroundView.setBackground(drawable);
        if (view.animateOnLoad) {
            view.startBling();
        }
    }
}
