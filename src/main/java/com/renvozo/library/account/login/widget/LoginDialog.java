/*
 * A two-button message dialog. Its Builder stores the text, listeners and cancel flags, and create
 * applies them all to a freshly inflated layout. Each create call returns a new dialog with its
 * own views.
 */
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.widget.BaseDialog;

public class LoginDialog extends BaseDialog {

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        /**
         * Unlike the loading dialog, a touch outside also cancels by default.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private String message;
        private String cancelText;
        private String confirmText;

        /**
         * Each listener becomes the only click handler for its button. create adds no dismiss, so
         * a listener must close the dialog itself if that is wanted.
         */
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Text left unset stays null, which a TextView shows as empty.
         */
        public Builder setContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public LoginDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every dialog uses the same alert theme, whatever the builder settings.
            final LoginDialog dialog = new LoginDialog(context, R.style.AccountMDDialog_Compat_Alert);
            View layout = inflater.inflate(R.layout.accountsdk_login_dialog_layout, null);
            // The window is made transparent so only the inflated layout's own background is
            // visible.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView textMessage = layout.findViewById(R.id.tv_dialog_content);
            TextView textCancel = layout.findViewById(R.id.tv_dialog_cancel);
            TextView textConfirm = layout.findViewById(R.id.tv_dialog_confirm);

            textMessage.setText(message);
            textCancel.setText(cancelText);
            // A null listener leaves the cancel button with no click handler.
            textCancel.setOnClickListener(cancelListener);
            textConfirm.setText(confirmText);
            textConfirm.setOnClickListener(confirmListener);

            // The cancel flags are applied last, together with the content view; changing the
            // builder after create has no effect on the dialog already made.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
