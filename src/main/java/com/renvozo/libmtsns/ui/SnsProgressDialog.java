/*
 * Builds, but does not show, a progress dialog with the same style and layout as DialogTask,
 * hiding the message view when message is null and never cancelling on outside touches; the caller
 * shows and dismisses it.
 */
package com.renvozo.libmtsns.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvozo.libmtsns.R;

public class SnsProgressDialog {

    public static Dialog create(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.sns_progressdialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.lib_sns_progress_dialog);

        TextView msgText = (TextView) dialog.findViewById(R.id.txt_progress);
        if (message != null) {
            msgText.setText(message);
            msgText.setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
