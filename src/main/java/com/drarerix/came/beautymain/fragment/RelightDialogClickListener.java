package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

class RelightDialogClickListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightDialogClickListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A button click and a cancel both leave the module without the download, so the two
        // close paths behave the same.
        fragment.cancelEdit();
    }
}
