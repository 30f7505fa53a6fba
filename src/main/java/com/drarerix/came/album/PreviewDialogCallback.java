/*
 * On accept, hands the preview fragment's current image to its preview listener if one is set;
 * refusing does nothing. Both fields are read when accept fires, not when the callback is built.
 */
package com.drarerix.came.album;

import com.drarerix.came.util.CommonDialog;

class PreviewDialogCallback implements CommonDialog.DialogCallback {
    final AlbumPreviewFragment fragment;

    PreviewDialogCallback(AlbumPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccept() {
        if (fragment.previewListener != null) {
            fragment.previewListener.onPreviewImageSelected(fragment.currentImage);
        }
    }

    @Override
    public void onRefuse() {
    }
}
