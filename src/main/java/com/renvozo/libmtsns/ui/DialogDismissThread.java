/*
 * Shows the task's dialog on the thread that builds this object, then runs doWork on its own
 * thread and dismisses the dialog afterwards.
 */
package com.renvozo.libmtsns.ui;

import android.app.Activity;
import android.app.Dialog;

import com.renvozo.libmtsns.framwork.util.SNSLog;

class DialogDismissThread extends Thread {
    final DialogTask task;
    Dialog dialog;

    DialogDismissThread(DialogTask task) {
        this.task = task;
        dialog = task.showDialog();
    }

    @Override
    public void run() {

        try {
            task.doWork();
        } catch (Exception e) {
            SNSLog.error(e.getMessage());
        } finally {
            try {
                Activity context = (Activity) task.contextRef.get();
                // Dismisses only while the weakly held Activity still exists and is not finishing;
                // the cast expects an Activity, and any exception here is printed, not thrown.
                if (context != null && !context.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
