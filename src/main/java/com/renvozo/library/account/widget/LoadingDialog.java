/*
 * Provides a Dialog whose show and dismiss act only when the showing state would change, and which
 * prints any Throwable instead of throwing it. Its Builder gathers the cancel flags and then
 * creates the dialog. The dialog uses the accountsdk_dialog theme and the loading layout, with a
 * fixed 153 by 101 dp window centred on screen and no visible dimming.
 */
package com.renvozo.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renvozo.library.account.R;
import com.renvozo.library.device.DeviceUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing, so callers may call this
        // repeatedly. Any failure is printed, not rethrown.
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Showing a dialog that is already showing is skipped, so repeated calls add no window.
        // Any failure is printed, not rethrown.
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String message;
        /**
         * By default the dialog can be cancelled with back, but touching outside it does not
         * cancel it unless this is set.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from a string resource
         *
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast throws ClassCastException if the
            // resource holds styled text rather than a plain String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final LoadingDialog dialog = new LoadingDialog(context, R.style.accountsdk_dialog);

            // The flags are copied from the builder at creation, so changing the builder
            // afterwards does not affect this dialog.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            // The layout is inflated without a parent, so its root layout params are ignored and
            // the window size set below decides the dialog's size.
            View layout = inflater.inflate(R.layout.accountsdk_loading_layout, null);
            dialog.setContentView(layout);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // With dimAmount set to 0, the FLAG_DIM_BEHIND added below leaves the content behind
            // the dialog undarkened.
            lp.dimAmount = 0.0f;
            lp.width = DeviceUtils.dpToPxInt(153.0f);
            lp.height = DeviceUtils.dpToPxInt(101.0f);
            // The edited params must be written back with setAttributes for the window to apply
            // them.
            dialog.getWindow().setAttributes(lp);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            return dialog;

        }
    }
}
