/*
 * Builds the pop-window variant of the advert dialog. AdvertPopWindowBuilder stores the theme,
 * cancel flags and listeners through chained setters. build() creates an AdvertDialog instance,
 * not this class, themed with R.style.advertPopWindow by default. It then inflates the pop-window
 * layout and wires the close button. Finally it sizes the window from DeviceUtils' screen long and
 * short sides. Values are read only when build() runs.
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
import android.widget.ImageButton;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Plain Dialog subclass with the two standard constructors; the builder below returns AdvertDialog
 * rather than this type.
 */
public class AdvertPopWindowDialog extends Dialog {

    public AdvertPopWindowDialog(@NonNull Context context) {
        super(context);
    }

    public AdvertPopWindowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter stores one value and returns the builder for chaining. Each build() call makes a
     * new dialog.
     */
    public static class AdvertPopWindowBuilder {
        private Context context;
        /**
         * The back key cancels by default; outside touches do not, since canceledOnTouchOutside
         * starts as false.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        /**
         * Zero or less selects R.style.advertPopWindow in build().
         */
        private int styleRes;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * May remain null; it is only read inside the report button's click handler.
         */
        private ReportClickListener reportListener;

        public AdvertPopWindowBuilder(Context context) {
            this.context = context;
        }

        public AdvertPopWindowBuilder setStyleRes(int styleRes) {
            this.styleRes = styleRes;
            return this;
        }


        public AdvertPopWindowBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AdvertPopWindowBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AdvertPopWindowBuilder setReportListener(ReportClickListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public AdvertPopWindowBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * The return type is AdvertDialog, so callers hold an AdvertDialog even though this
         * builder belongs to AdvertPopWindowDialog.
         */
        public AdvertDialog build() {
            LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AdvertDialog dialog;
            // Example: an unset styleRes of 0 gives R.style.advertPopWindow, while a positive
            // resource id is used directly.
            if (styleRes <= 0) {
                dialog = new AdvertDialog(context, R.style.advertPopWindow);
            } else {
                dialog = new AdvertDialog(context, styleRes);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dismissListener);

            // The view is inflated without a parent, so the root's XML layout params are ignored;
            // the window attributes below set the size.
            View view = inflaterService.inflate(R.layout.camera_advert_pop_window, null, false);

            view.findViewById(R.id.nativeAdView);


            PressImageView enter = view.findViewById(R.id.piv_report_enter);
            enter.setOnClickListener(v -> {
                if (reportListener != null) {

                }
            });


            ImageButton iv_cancel = view.findViewById(R.id.iv_cancel);
            // The single close button dismisses the dialog, which also runs the dismiss listener
            // set earlier.
            iv_cancel.setOnClickListener(v -> dialog.dismiss());

            dialog.setContentView(view);

            // The window is resized after setContentView: width comes from getScreenLongSide() and
            // height from getScreenShortSide(). For sides of 1920 and 1080, the window is 1920 by
            // 1080.
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.width = DeviceUtils.getScreenLongSide();
            wlp.height = DeviceUtils.getScreenShortSide();
            // Setting the attributes again makes the window apply the new size.
            dialog.getWindow().setAttributes(wlp);

            return dialog;
        }

        public void release() {
        }
    }


}
