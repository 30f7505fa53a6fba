/*
 * Dialog callback that, on accept, passes its stored image and activity to
 * ActivityAlbum.dispatchImageClick; refusing does nothing.
 */
package com.drarerix.came.album;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.util.CommonDialog;

class ImageInfoDialogCallback implements CommonDialog.DialogCallback {
    final ActivityAlbum activity;
    final ImageInfo imageInfo;

    ImageInfoDialogCallback(ActivityAlbum activity, ImageInfo imageInfo) {
        this.activity = activity;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onAccept() {
        ActivityAlbum.dispatchImageClick(activity, imageInfo);
    }

    @Override
    public void onRefuse() {

    }
}
