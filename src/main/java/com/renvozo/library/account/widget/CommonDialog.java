/*
 * Builds a general-purpose dialog from a fixed layout. Its only wired control is a confirm button
 * that dismisses the dialog through CommonDialogDismissListener. The builder holds just the two
 * cancel flags, both true by default. create applies them before setting the content view, which
 * BaseDialog sizes to a share of the screen's short side.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.library.account.R;

/**
 * 通用 dialog
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CommonDialogBuilder {
        private Context context;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.AccountMDDialog_Compat_Alert);
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_dialog_common_layout, null);

            View confirmView = v.findViewById(R.id.account_dialog_confirm_btn);

            // Clicking only dismisses the dialog. The builder offers no callback for this button.
            confirmView.setOnClickListener(new CommonDialogDismissListener(this, dialog));

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setContentView(v);
            return dialog;
        }
    }
}
