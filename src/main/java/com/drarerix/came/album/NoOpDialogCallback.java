/*
 * Dialog callback whose accept and refuse handlers both do nothing, so closing the dialog either
 * way has no further effect.
 */
package com.drarerix.came.album;

import com.drarerix.came.util.CommonDialog;

class NoOpDialogCallback implements CommonDialog.DialogCallback {
    final ActivityAlbum activity;

    NoOpDialogCallback(ActivityAlbum activityAlbum) {
        activity = activityAlbum;
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onAccept() {

    }
}
