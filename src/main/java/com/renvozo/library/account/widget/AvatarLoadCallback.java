/*
 * Receives the result of an asynchronous avatar load started by BindPhoneDialog's builder and puts
 * the bitmap, turned into a circular drawable, into the dialog's avatar view. A null or recycled
 * bitmap is ignored, so the view keeps its current image.
 */
package com.renvozo.library.account.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvozo.library.account.util.AvatarImageLoader;

class AvatarLoadCallback implements AvatarImageLoader.ImageLoadCallback {
    /**
     * Held only so the builder's context can be passed to createCircleDrawable.
     */
    final BindPhoneDialog.BindPhoneDialogBuilder builder;
    final ImageView avatarView;

    AvatarLoadCallback(BindPhoneDialog.BindPhoneDialogBuilder builder, ImageView avatarView) {
        this.builder = builder;
        this.avatarView = avatarView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
        if (bitmap != null && !bitmap.isRecycled()) {
            avatarView.setImageDrawable(AvatarImageLoader.createCircleDrawable(builder.context, bitmap));
        }
    }

}
