/*
 * Connects the multiple-face dialog back to the album screen. Confirming passes the stored image
 * path and the chosen face index to the activity; cancelling does nothing.
 */
package com.drarerix.came.mypage;

import com.elrovio.camera.dialog.MultipleFaceDialog;

class AlbumConfirmListener implements MultipleFaceDialog.Listener {

    final MyPageActivityAlbum activity;
    final String path;

    AlbumConfirmListener(MyPageActivityAlbum album, String path) {
        activity = album;
        this.path = path;
    }

    @Override
    public void onConfirm(int faceIndex) {
        activity.returnImagePath(path, faceIndex);
    }


    @Override
    public void onCancel() {

    }
}
