/*
 * Builds the app's standard dialog: a caller-supplied content view placed in the dialog_normal
 * layout above an accept button and an optional refuse button. CommonDialogBuilder collects text,
 * sizes, flags and a DialogCallback through chained setters, and build creates the dialog, wires
 * AcceptClickListener, RefuseClickListener and CancelDialogListener, and sizes the window. The
 * listeners read the builder's callback field when an event fires, so each dialog's listeners keep
 * a reference to the builder.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Accept and refuse outcomes; cancelling the dialog is also reported as onRefuse, by
     * CancelDialogListener.
     */
    public interface DialogCallback {

        void onAccept();

        void onRefuse();
    }

    public static class CommonDialogBuilder {
        private Context context;
        private String acceptText;
        private String refuseText;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;
        private View contentView;
        private boolean showRefuse = false;
        /**
         * Sizes in pixels; 0 or less keeps the layout's own text size, as build only applies
         * values above zero.
         */
        private int acceptTextSize = 0;
        private int refuseTextSize = 0;
        /**
         * Package-private so the listener classes can read it when a button is clicked or the
         * dialog is cancelled; null means clicks only dismiss.
         */
        DialogCallback callback;

        public CommonDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setAcceptText(String acceptText) {
            this.acceptText = acceptText;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonDialogBuilder setRefuseText(String refuseText) {
            this.refuseText = refuseText;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public CommonDialogBuilder setAcceptTextSize(int acceptTextSize) {
            this.acceptTextSize = acceptTextSize;
            return this;
        }

        public CommonDialogBuilder setRefuseTextSize(int refuseTextSize) {
            this.refuseTextSize = refuseTextSize;
            return this;
        }

        public CommonDialogBuilder setContentView(View v) {
            contentView = v;
            return this;
        }

        public CommonDialogBuilder setShowRefuse(boolean showRefuse) {
            this.showRefuse = showRefuse;
            return this;
        }

        /**
         * build does not show the dialog; callers such as DialogUtils call show on the result.
         * Each call makes a new dialog and new listeners that share this builder.
         */
        public CommonDialog build() {
            final CommonDialog dialog = new CommonDialog(context,
                    R.style.onkeyDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            View dialogView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_normal, null);
            RelativeLayout rlContent = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog_normal_content);
            rlContent.addView(contentView);
            final Button tvAccept = (Button) dialogView.findViewById(R.id.tv_dialog_accept);
            final Button tvRefuse = (Button) dialogView.findViewById(R.id.tv_dialog_refuse);
            // The accept button is always made visible; only the refuse button can be hidden.
            tvAccept.setVisibility(View.VISIBLE);
            tvAccept.setText(acceptText);
            if (acceptTextSize > 0) {
                // COMPLEX_UNIT_PX takes the value as raw pixels, so a size of 30 is 30 px whatever
                // the screen density.
                tvAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, acceptTextSize);
            }
            if (refuseTextSize > 0) {
                tvRefuse.setTextSize(TypedValue.COMPLEX_UNIT_PX, refuseTextSize);
            }
            bindRefuseButton(dialog, tvRefuse);
            bindAcceptButton(dialog, tvAccept);
            // Cancelling goes through the same callback as a refuse click, so callers see one
            // onRefuse for both.
            dialog.setOnCancelListener(new CancelDialogListener(this, dialog));
            // The width is 295 converted by DeviceUtils.dpToPxInt for this context. The height wraps the content.
            int width = DeviceUtils.dpToPxInt(context, 295.0F);
            dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private void bindAcceptButton(CommonDialog dialog, Button btnAccept) {
            btnAccept.setOnClickListener(new AcceptClickListener(this, dialog));
        }

        private void bindRefuseButton(CommonDialog dialog, Button btnRefuse) {
            // Both conditions must hold: showRefuse true with refuseText null or empty still hides
            // the button with GONE, so it takes no space.
            if (showRefuse && !TextUtils.isEmpty(refuseText)) {
                btnRefuse.setVisibility(View.VISIBLE);
                btnRefuse.setText(refuseText);
                btnRefuse.setOnClickListener(new RefuseClickListener(this, dialog));
            } else {
                btnRefuse.setVisibility(View.GONE);
            }
        }
    }

}
