/*
 * A single-button dialog that shows a message and runs one confirm listener. The Builder collects
 * the message, the listener and the cancel flags, and create applies them to a new inflated
 * layout.
 */
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.widget.BaseDialog;

public class VerifyDialog extends BaseDialog {

    public VerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        /**
         * Both back and outside touches cancel by default.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private String message;

        /**
         * There is no setter for the button text, so the confirm label comes from the layout.
         */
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

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public VerifyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The same alert theme as the two-button login dialog.
            final VerifyDialog dialog = new VerifyDialog(context, R.style.AccountMDDialog_Compat_Alert);
            View layout = inflater.inflate(R.layout.accountsdk_dialog_verify_layout, null);
            // A transparent window background lets the layout's own drawable show through.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView textMessage = layout.findViewById(R.id.tv_dialog_content);
            TextView textConfirm = layout.findViewById( R.id.tv_dialog_sure);
            textMessage.setText(message);
            // The confirm button gets no dismiss of its own, so the listener decides whether the
            // dialog closes.
            textConfirm.setOnClickListener(confirmListener);

            // The cancel flags and content are applied when create runs, so builder calls made
            // afterwards change nothing.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
