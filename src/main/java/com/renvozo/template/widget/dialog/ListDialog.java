/*
 * Wraps an AlertDialog that lists items and can offer a cancel button, built through the nested
 * Builder. The builder's setters only record settings, and build creates the AlertDialog once and
 * wraps it; show, dismiss and isShowing then pass straight through to that dialog. The constructor
 * is package-private, so outside this package a ListDialog is obtained through build.
 */
package com.renvozo.template.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that offers a list of items and a cancel button.
 */
public class ListDialog {

    private final AlertDialog dialog;

    ListDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {

        private final Context context;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String[] items;
        /**
         * A value of 0 means no cancel button; build adds the button only for a nonzero string id.
         */
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = textId;
            this.negativeListener = listener;
            return this;
        }

        /** Called with the index of the item picked. */
        public Builder setOnItemClick(DialogInterface.OnClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public ListDialog build() {
            // The settings are read here, so only setter calls made before build affect the
            // dialog; later calls do not change a dialog that is already built.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setItems(items, itemListener)
                    .setOnDismissListener(dismissListener);
            // The negative listener is attached only together with its text.
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return new ListDialog(builder.create());
        }
    }
}
