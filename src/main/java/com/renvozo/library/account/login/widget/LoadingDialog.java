/*
 * A loading dialog whose show and dismiss are safe to call repeatedly. Its Builder inflates the
 * spinner layout and starts the spinner. It then sizes the window as a small dimmed square near
 * the bottom of the screen.
 */
package com.renvozo.library.account.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renvozo.library.account.R;
import com.renvozo.library.account.widget.AccountSdkLoadingView;
import com.renvozo.library.device.DeviceUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The isShowing check makes a second call do nothing. Any failure from the window is
        // printed and swallowed, so callers need no guard of their own.
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Same pattern as dismiss: a dialog that is already showing is not shown again, and
        // failures are swallowed.
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static class Builder {

        /**
         * Set by create; it is null until create runs, and each create replaces it.
         */
        public AccountSdkLoadingView loadingView;
        private Context context;
        /**
         * The back button cancels by default, while a touch outside does not unless enabled.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;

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

        public LoadingDialog create() {
            // The context must be able to supply a LayoutInflater.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LoadingDialog dialog = new LoadingDialog(context, R.style.accountsdk_dialog);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.accountsdk_login_loading_layout, null);
            loadingView = layout.findViewById(R.id.accountsdk_loading);
            dialog.setContentView(layout);
            // The spinner starts here, so it is already animating when the dialog is shown.
            loadingView.start();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 设置背景层透明度
            lp.dimAmount = 0.3f;
            // The window is a 60dp square, converted to pixels.
            lp.width = DeviceUtils.dpToPxInt(60F);
            lp.height = DeviceUtils.dpToPxInt(60F);
            // With bottom gravity this raises the window 300 pixels above the bottom edge; the
            // value is raw pixels, not dp.
            lp.y = 300;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The dimAmount of 0.3 only takes effect with this flag set.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            return dialog;
        }
    }
}
