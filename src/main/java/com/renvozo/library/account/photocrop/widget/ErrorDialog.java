package com.renvozo.library.account.photocrop.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user the picture could not be opened for cropping; its button closes it.
 */
public class ErrorDialog extends AlertDialog {

    protected ErrorDialog(Context context) {
        super(context);
        setTitle(android.R.string.dialog_alert_title);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ErrorDialog create() {
            return new ErrorDialog(context);
        }
    }
}
