/*
 * Builds a two-button hint dialog whose cancel and confirm views each dismiss the dialog and then
 * notify an optional callback held on the builder. The callbacks stay in package-private builder
 * fields. HintCancelClickListener and HintConfirmClickListener read those fields when clicked,
 * rather than copying them at create time. The cancel flags default to true and are applied before
 * the content view is set, which gives the view BaseDialog's width.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;

/**
 * 通用HintDialog
 */
public class HintDialog extends BaseDialog {

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class HintDialogBuilder {

        private Context context;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;

        /**
         * Package-private so the click listeners can read them. Either may be null, in which case
         * the matching button only dismisses the dialog.
         */
        OnCancelListener cancelListener;
        OnConfirmListener confirmListener;


        public HintDialogBuilder(Context context) {
            this.context = context;
        }

        public HintDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public HintDialogBuilder setCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public HintDialogBuilder setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public HintDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public HintDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HintDialog dialog = new HintDialog(context, R.style.AccountMDDialog_Compat_Alert);
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_dialog_common_hint_layout, null);

            TextView cancelView = (TextView) v.findViewById(R.id.tv_dialog_cancel);
            TextView confirmView = (TextView) v.findViewById(R.id.tv_dialog_sure);

            // Each listener gets both the builder and the dialog, so it can dismiss the dialog and
            // then look up the callback.
            cancelView.setOnClickListener(new HintCancelClickListener(this, dialog));
            confirmView.setOnClickListener(new HintConfirmClickListener(this, dialog));

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setContentView(v);
            return dialog;
        }


        /**
         * Only the cancel button calls this, after the dialog has been dismissed. Cancelling the
         * dialog in other ways does not reach it.
         */
        public interface OnCancelListener {
            void onCancel();
        }


        /**
         * Called by the confirm button after the dialog has been dismissed.
         */
        public interface OnConfirmListener {
            void onConfirm();
        }

    }
}
