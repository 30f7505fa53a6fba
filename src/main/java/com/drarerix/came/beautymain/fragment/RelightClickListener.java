package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

/**
 * Any button of the no-network dialog leaves the module, which cannot run without the materials.
 */
class RelightClickListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightClickListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.cancelEdit();
    }
}
