/*
 * Dialog callback for leaving MagicActivity. Accepting saves the pen indexes and then finishes the
 * activity; refusing does nothing.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.CommonDialog;

class ExitCallbackImpl implements CommonDialog.DialogCallback {
    final MagicActivity activity;

    ExitCallbackImpl(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
    }

    @Override
    public void onAccept() {
        // The indexes are saved before finish(), so they are stored before the activity closes.
        this.activity.savePenIndexes();
        this.activity.finish();
    }
}
