package com.drarerix.came.mypage;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;

/**
 * Delivers the original bitmap to a pager page, but only if that page has not been rebound to
 * another position.
 */
class ViewTagOriginalBitmapTarget extends SimpleTarget<Bitmap> {
    final BigPhotoViewPager.PhotoPagerAdapter adapter;
    final View view;
    final int position;
    final RealtimeFilterImageView imageView;

    ViewTagOriginalBitmapTarget(BigPhotoViewPager.PhotoPagerAdapter adapter, View view, int position, RealtimeFilterImageView photo) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.imageView = photo;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if ((int) view.getTag() == position) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
