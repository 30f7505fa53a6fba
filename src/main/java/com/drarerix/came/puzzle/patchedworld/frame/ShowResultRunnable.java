/*
 * Runs on the UI thread after a successful save. When showProgress is set, it dismisses the
 * waiting dialog first, then opens the share fragment for a non-empty path, passing showProgress
 * along.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import android.text.TextUtils;

class ShowResultRunnable implements Runnable
{
    final ResultCallback owner;
    final String path;

    ShowResultRunnable(ResultCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        ResultCallback callback = this.owner;
        // With progress shown, the dialog is dismissed even when the path is empty, so it never
        // stays open. Without progress, an empty path does nothing.
        if (callback.showProgress) {
            callback.activity.dismissWaitingDialog();
            if (!TextUtils.isEmpty(this.path)) {
                callback.activity.showShareFragment(this.path, true);
            }
        } else if (!TextUtils.isEmpty(this.path)) {
            callback.activity.showShareFragment(this.path, false);
        }
    }
}
