/*
 * Builds and shows a message dialog with two or three buttons. DialogBuilder collects the title,
 * body text, button labels, a touch-outside flag and a DialogActionListener. create() inflates the
 * layout, fills the views and wires each button to a click handler that receives both the builder
 * and the dialog. Because those handlers hold the builder, they read its listener when clicked, so
 * a listener set after create() still receives the callbacks. show() and dismiss() are guarded so
 * that repeated calls do nothing.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;

public class AccountSdkDialog extends BaseDialog {
    public AccountSdkDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is already hidden is skipped, and any Throwable from the
        // platform dismiss is printed and swallowed, so the button handlers can call this without
        // checking state first.
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Mirrors dismiss(): a second show() while the dialog is visible does nothing, and a
        // failure during show is printed rather than thrown.
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();

        void onOther();
    }

    /**
     * All text fields start as the empty string and cancelable starts as false; each setter
     * returns this so calls can be chained before create().
     */
    public static class DialogBuilder {
        private String title = "";
        private String content = "";
        private String cancelText = "";
        private String confirmText = "";
        private String otherText = "";
        private boolean cancelable = false;
        DialogActionListener listener;
        private Context context;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setOtherText(String otherText) {
            this.otherText = otherText;
            return this;
        }

        public DialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AccountSdkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog and fresh views from the current builder values; the
            // window background is made transparent so the inflated layout's own background shows.
            final AccountSdkDialog dialog = new AccountSdkDialog(context, R.style.AccountMDDialog_Compat_Alert);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            View dialogView = inflater.inflate(R.layout.accountsdk_dialog_login, null);
            dialog.setContentView(dialogView);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
            TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView tvOther = (TextView) dialogView.findViewById(R.id.tv_other);
            TextView confirm = (TextView) dialogView.findViewById(R.id.btn_sure);
            View line = dialogView.findViewById(R.id.view_other);

            tvTitle.setText(title);
            tvContent.setText(content);
            cancel.setText(cancelText);
            confirm.setText(confirmText);
            // The other button and its divider become visible only when otherText is non-empty;
            // otherwise they keep the visibility given in the layout.
            if (!TextUtils.isEmpty(otherText)) {
                tvOther.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvOther.setText(otherText);
            }

            confirm.setOnClickListener(new DialogButtonClickListener(this, dialog));
            // Cancel and other clicks dismiss the dialog before calling onCancel or onOther, and
            // skip the call when no listener is set.
            cancel.setOnClickListener(new CancelClickListener(this, dialog));
            tvOther.setOnClickListener(new OtherClickListener(this, dialog));
            // The cancelable flag only governs cancelling by a touch outside the dialog; it is not
            // passed to setCancelable.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
