/*
 * Dialog cancel callback that ends the relight edit through the fragment's cancelEdit, the same
 * step RelightDialogClickListener takes.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

class RelightDialogCancelListener implements DialogInterface.OnCancelListener {
    final RelightFragment fragment;

    RelightDialogCancelListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.cancelEdit();
    }
}
