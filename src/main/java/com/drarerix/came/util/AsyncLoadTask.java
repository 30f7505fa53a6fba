/*
 * Runs a subclass's onBackground() on a worker thread through TaskRunner, named by the subclass.
 * When forced, it covers the screen with a loading dialog, which the worker removes by posting
 * dismiss() to the UI thread.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.widget.LoadingDialog;

/**
 * A load that runs onBackground() off the UI thread. With isForce a loading dialog covers the
 * screen from start() until the load has ended.
 */
public abstract class AsyncLoadTask {
    private final Context context;
    private final boolean isForce;
    private Dialog dialog;

    public AsyncLoadTask(Context context, boolean isForce) {
        this.context = context;
        this.isForce = isForce;
    }

    public abstract void onBackground();

    public void start() {
        // The dialog is skipped for a non-activity context or a finishing activity; dismiss()
        // copes with a null dialog.
        if (isForce && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            dialog.show();
        }
        TaskRunner.execute(new NamedTask(getClass().getSimpleName()) {
            @Override
            public void execute() {
                try {
                    onBackground();
                } finally {
                    ThreadUtils.runOnUiThread(AsyncLoadTask.this::dismiss);
                }
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
