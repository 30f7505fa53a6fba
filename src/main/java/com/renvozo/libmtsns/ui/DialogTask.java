/*
 * Base for background work shown behind a modal progress dialog: a subclass implements doWork, and
 * execute shows the dialog on the calling thread, then runs doWork on a DialogDismissThread that
 * dismisses it afterwards. The context is held through a WeakReference, so a pending task does not
 * keep it reachable.
 */
package com.renvozo.libmtsns.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renvozo.libmtsns.R;

import java.lang.ref.WeakReference;

public abstract class DialogTask {

    WeakReference<Context> contextRef;
    private Dialog dialog;
    private String message;
    private boolean cancelable = true;

    /**
     * No message is set, so the dialog's text view is hidden.
     */
    public DialogTask(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public DialogTask(Context context, boolean cancelable, String msg) {
        contextRef = new WeakReference<Context>(context);
        this.cancelable = cancelable;
        message = msg;
    }

    public DialogTask(Context context, boolean cancelable) {
        contextRef = new WeakReference<Context>(context);
        this.cancelable = cancelable;
        message = context.getString(R.string.share_processing);
    }

    CancelCallback cancelCallback;

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Builds a new dialog on each call and stores it, so dismissDialog acts on the latest one;
     * back-press cancelling follows cancelable, and outside touches never cancel.
     */
    final Dialog showDialog() {
        dialog = new Dialog(contextRef.get(), R.style.sns_progressdialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.lib_sns_progress_dialog);

        TextView msgText = (TextView) dialog.findViewById(R.id.txt_progress);
        if (msgText != null) {
            if (message != null) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void execute() {
        // Constructing the thread shows the dialog at once on this thread, before doWork starts.
        new DialogDismissThread(this).start();
    }

    public abstract void doWork();

    public interface CancelCallback {
        void onCancel(DialogInterface dialog);
    }
}
