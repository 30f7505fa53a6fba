package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

/**
 * Passes any dialog button press to the fragment, whichever button was pressed.
 */
class RelightClickListener implements DialogInterface.OnClickListener {
    final RelightFragment fragment;

    RelightClickListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDialogClick();
    }
}
