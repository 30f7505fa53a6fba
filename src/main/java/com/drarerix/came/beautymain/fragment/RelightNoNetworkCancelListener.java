package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

class RelightNoNetworkCancelListener implements DialogInterface.OnCancelListener {

    final RelightFragment fragment;

    RelightNoNetworkCancelListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closing the no-network dialog by cancel leaves the module, which needs the materials.
        fragment.cancelEdit();
    }
}
