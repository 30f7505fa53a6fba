/*
 * Builds a themed dialog that shows an advert layout with close controls. AdvertDialogBuilder
 * collects the theme, cancel flags and listeners through chained setters. build() then creates the
 * dialog and applies those settings, inflates the layout and wires its click targets. It also
 * sizes the window from DeviceUtils' screen long and short sides. Settings are read only inside
 * build(), so setters called later do not change a dialog that was already built.
 */
package com.elrovio.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Plain Dialog subclass with only the two constructors; all setup is done by the nested builder.
 */
public class AdvertDialog extends Dialog {


    public AdvertDialog(@NonNull Context context) {
        super(context);
    }

    public AdvertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter stores one value and returns the builder so calls can be chained. Each build()
     * call creates a new dialog from the values stored at that moment.
     */
    public static class AdvertDialogBuilder {
        private Context context;
        /**
         * The back key cancels by default, while outside touches do not, because
         * canceledOnTouchOutside starts as false.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        /**
         * Zero or less tells build() to use R.style.advertDialog, so leaving this unset picks the
         * default theme.
         */
        private int styleRes;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * May stay null; it is only checked when the report button is tapped.
         */
        private ReportClickListener reportListener;

        public AdvertDialogBuilder(Context context) {
            this.context = context;
        }

        public AdvertDialogBuilder setStyleRes(int styleRes) {
            this.styleRes = styleRes;
            return this;
        }


        public AdvertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AdvertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AdvertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdvertDialogBuilder setReportListener(ReportClickListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public AdvertDialog build() {
            LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AdvertDialog dialog;
            // Example: styleRes 0 (never set) gives R.style.advertDialog, while a positive
            // resource id is used as given.
            if (styleRes <= 0) {
                dialog = new AdvertDialog(context, R.style.advertDialog);
            } else {
                dialog = new AdvertDialog(context, styleRes);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // A null listener is passed through as is, so dismissing then notifies no one.
            dialog.setOnDismissListener(dismissListener);

            // The view is inflated with no parent, so the root's XML layout params are not
            // applied; the window size set below decides the final size.
            View view = inflaterService.inflate(R.layout.camera_advert_dialog, null, false);

            view.findViewById(R.id.ll_ad_container);

            ImageView cancel = view.findViewById(R.id.iv_cancel);
            RelativeLayout cancleClick = view.findViewById(R.id.rl_cancle);
            // Both the icon and the layout around it dismiss the dialog, and each dismissal runs
            // the dismiss listener set above.
            cancleClick.setOnClickListener(v -> dialog.dismiss());
            cancel.setOnClickListener(v -> dialog.dismiss());

            PressImageView enter = view.findViewById(R.id.piv_report_enter);

            enter.setOnClickListener(v -> {
                if (reportListener != null) {

                }
            });

            dialog.setContentView(view);

            // The window is resized after setContentView. Width comes from getScreenLongSide() and
            // height from getScreenShortSide(). For sides of 1920 and 1080, this gives a window
            // 1920 wide and 1080 tall.
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.width = DeviceUtils.getScreenLongSide();
            wlp.height = DeviceUtils.getScreenShortSide();
            // Setting the attributes again pushes the changed size to the window.
            dialog.getWindow().setAttributes(wlp);

            return dialog;
        }

        public void release() {
        }
    }


}
