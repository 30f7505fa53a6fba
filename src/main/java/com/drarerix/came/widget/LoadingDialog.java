/*
 * Shows a small themed dialog whose image view plays a frame animation while the dialog is
 * visible. LoadingDialogBuilder stores the settings, and create inflates dialog_progress, keeps
 * its imgv_dialog view on the dialog and fixes the content size. show sets loading_animation as
 * that view's background and starts it only when the dialog goes from hidden to shown.
 * onDetachedFromWindow stops the animation and clears the background. show and dismiss log any
 * Throwable instead of throwing it.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.account.widget.BaseDialog;
import com.renvozo.library.device.DeviceUtils;

public class LoadingDialog extends BaseDialog {

    private static final String TAG = "CommonProgressDialog";
    /**
     * Set only by the builder's create. A dialog made straight through a constructor keeps this
     * null, and show and onDetachedFromWindow then skip the animation.
     */
    private ImageView imageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder {

        private Context context;
        private String message;
        private int themeResId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }


        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public LoadingDialogBuilder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public LoadingDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A theme id of zero or below, including the unset default, falls back to
            // updateDialog.
            if (themeResId <= 0) {
                themeResId = com.drarerix.cameraselfie.sweetface.beauty.plus.R.style.updateDialog;
            }
            final LoadingDialog dialog = new LoadingDialog(context, themeResId);
            // Unlike ButtonDialog's builders, setCancelable runs after setCanceledOnTouchOutside
            // here.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            final View view = layoutInflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_progress,
                    null, false);
            dialog.imageView = (ImageView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.imgv_dialog);

            // The content gets a fixed size from 80f by 35f through DeviceUtils.dpToPxInt, not wrap_content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DeviceUtils
                    .dpToPxInt(context, 80f), DeviceUtils.dpToPxInt(context, 35f));
            dialog.setContentView(view, lp);
            return dialog;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (imageView != null) {
            if (imageView.getBackground() != null) {
                ((AnimationDrawable) imageView.getBackground()).stop();
            }
            // Clearing the background leaves no animation drawable on the detached view; the next
            // show sets a new one.
            imageView.setBackground(null);
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void dismiss() {
        // Skipped when the dialog is not showing, so repeated dismiss calls do nothing.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    public void show() {
        try {
            // This check stops a second show call from restarting the animation while the dialog
            // is already visible.
            if (!isShowing()) {
                super.show();
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.loading_animation);
                    ((AnimationDrawable) imageView.getBackground()).start();
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
    }
}
