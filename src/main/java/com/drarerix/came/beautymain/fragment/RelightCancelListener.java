package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

import com.drarerix.came.beautymain.utils.AppManager;

class RelightCancelListener implements DialogInterface.OnCancelListener {
    final RelightFragment fragment;

    RelightCancelListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // Dismissing the dialog, cancelling the download and leaving the module (relighting needs
        // the materials) happen in that order.
        this.fragment.downloadDialog.dismiss();
        AppManager.getInstance().cancelDownload(this.fragment.activity);
        this.fragment.cancelEdit();
    }
}
