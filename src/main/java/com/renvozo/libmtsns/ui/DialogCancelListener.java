/*
 * Forwards a dialog's cancel event to its DialogTask's cancelCallback, read at cancel time, so a
 * callback set after showing still receives it.
 */
package com.renvozo.libmtsns.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogTask task;

    DialogCancelListener(DialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (task.cancelCallback != null) {
            task.cancelCallback.onCancel(dialog);
        }
    }

}
