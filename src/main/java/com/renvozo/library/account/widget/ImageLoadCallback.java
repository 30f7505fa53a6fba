/*
 * Avatar load callback for UpgradeDataDialog. A null or recycled bitmap is ignored; otherwise the
 * bitmap goes through UpgradeDataDialog.makeCircularAvatar with the builder's context, and the
 * result is set on the target ImageView.
 */
package com.renvozo.library.account.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvozo.library.account.util.AvatarImageLoader;

class ImageLoadCallback implements AvatarImageLoader.ImageLoadCallback {
    final UpgradeDataDialog.UpgradeDataDialogBuilder builder;
    final ImageView imageView;

    ImageLoadCallback(UpgradeDataDialog.UpgradeDataDialogBuilder builder, ImageView imageView) {
        this.builder = builder;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String picUrl) {
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageDrawable(UpgradeDataDialog.makeCircularAvatar(builder.context, bitmap));
        }
    }
}
