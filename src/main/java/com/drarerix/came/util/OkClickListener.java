/*
 * A click listener that calls ConfirmCallback.onConfirm when it is not null; it dismisses nothing
 * itself.
 */
package com.drarerix.came.util;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final Dialogs.ConfirmCallback listener;

    OkClickListener(Dialogs.ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
