/*
 * Handles the confirmation for deleting photos. Accepting shows the waiting dialog and then asks
 * the album model to delete the list captured at construction; refusing does nothing.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;

import java.util.List;

class DeletePhotosConfirmListener implements CommonDialog.DialogCallback {
    final List photos;
    final MyWorkBigPhotoFragment fragment;

    DeletePhotosConfirmListener(MyWorkBigPhotoFragment bigPhotoFragment, List list) {
        this.fragment = bigPhotoFragment;
        this.photos = list;
    }

    @Override
    public void onAccept() {
        DialogUtils.showWaitingDialog(fragment.activity);
        fragment.albumModel.deleteImages(photos, false);
    }

    @Override
    public void onRefuse() {

    }
}
