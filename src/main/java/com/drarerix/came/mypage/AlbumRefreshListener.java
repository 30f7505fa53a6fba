/*
 * When the user confirms, shows a waiting dialog and then asks the album model to delete the
 * selected images. Refusing does nothing.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;

class AlbumRefreshListener implements CommonDialog.DialogCallback {
    final MyPageActivityAlbum activity;

    AlbumRefreshListener(MyPageActivityAlbum album) {
        activity = album;
    }

    @Override
    public void onAccept() {
        DialogUtils.showWaitingDialog(activity);
        activity.albumModel.deleteImages(activity.adapter.getSelectedImages(false), false);
    }

    @Override
    public void onRefuse() {

    }
}
