/*
 * Builds two styles of button dialog from settings gathered through chained setter calls on
 * ButtonDialogBuilder. Every setter only stores a value and returns the builder, so no view exists
 * until createContentDialog or create runs. createContentDialog inflates dialog_normal into a
 * CommonDialog and leaves title and message layout to DialogUtils. create inflates dialog_alert
 * into a ButtonDialog and arranges the title, optional icon, message and one or two buttons
 * itself. Both attach the stored dismiss, key and cancel listeners only when they are set, then
 * fix the content width and let the height wrap.
 */
package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * A plain Dialog subclass whose constructors pass straight to Dialog; create uses the themed
 * constructor with updateDialog.
 */
public class ButtonDialog extends Dialog {

    public ButtonDialog(Context context) {
        super(context);
    }

    public ButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds every option as a field with defaults: cancelable true, while showExtraView,
     * showTipsIcon and canceledOnTouchOutside are false and iconResId is 0. Each create or
     * createContentDialog call inflates a fresh view from the current field values, so one builder
     * can produce several dialogs.
     */
    public static class ButtonDialogBuilder {

        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private boolean cancelable = true;
        private boolean showExtraView = false;
        private DialogInterface.OnDismissListener dismissListener;
        private SpannableStringBuilder spannedMessage;
        /**
         * These two fields have package access, unlike the rest. The builder never calls them
         * itself; the click listeners made in create and createContentDialog receive this builder.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnCancelListener cancelListener;

        /**
         * When true, create shows iv_tips_icon with iconResId, which stays 0 unless setIconResId
         * is called. createContentDialog never reads it.
         */
        private boolean showTipsIcon = false;

        public ButtonDialogBuilder setShowTipsIcon(boolean showTipsIcon) {
            this.showTipsIcon = showTipsIcon;
            return this;
        }

        public ButtonDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Casts context.getText to String, which works only when the resource has no styling
         * markup. A styled resource comes back as a Spanned that is not a String, and the cast
         * throws ClassCastException.
         */
        public ButtonDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public ButtonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Read only by create; createContentDialog ignores it.
         */
        public ButtonDialogBuilder setShowExtraView(boolean showExtraView) {
            this.showExtraView = showExtraView;
            return this;
        }

        /**
         * In create, a non-null plain message wins over any spanned message, whichever setter ran
         * last.
         */
        public ButtonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public ButtonDialogBuilder setMessage(int message) {
            // Same String cast rule as setTitle(int).
            this.message = (String) context.getText(message);
            return this;
        }

        public ButtonDialogBuilder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            // Same String cast rule as setTitle(int); the listener is stored with the text so both
            // come from one call.
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Stored apart from message. create shows it only when message is null, and
         * createContentDialog never reads it.
         */
        public ButtonDialogBuilder setMessage(SpannableStringBuilder spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        public ButtonDialogBuilder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            // Same String cast rule as setTitle(int).
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public ButtonDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public ButtonDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Defaults to false, unlike cancelable, which defaults to true.
         */
        private boolean canceledOnTouchOutside;

        public ButtonDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        private int iconResId;

        /**
         * Used only by create, and only when showTipsIcon is true.
         */
        public ButtonDialogBuilder setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }

        public ButtonDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each button appears only for non-null text, and its click handler is a Custom listener
         * holding this builder and the dialog. The title and message are added only when both are
         * non-null; with either missing, rl_dialog_normal_content gets no child.
         */
        public CommonDialog createContentDialog() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.onkeyDialog);
            final View view = layoutInflater.inflate(R.layout.dialog_normal, null, false);
            dialog.setCancelable(cancelable);
            // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on. Because it runs
            // after setCancelable, asking for setCancelable(false) together with
            // setCanceledOnTouchOutside(true) still gives a dialog that can be cancelled, if
            // CommonDialog keeps the platform behaviour.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (positiveText != null) {
                ((Button) view.findViewById(R.id.tv_dialog_accept)).setText(positiveText);
                (view.findViewById(R.id.tv_dialog_accept))
                        .setOnClickListener(new CustomPositiveButtonListener(this, dialog));
            } else {
                view.findViewById(R.id.tv_dialog_accept).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) view.findViewById(R.id.tv_dialog_refuse)).setText(negativeText);
                (view.findViewById(R.id.tv_dialog_refuse))
                        .setOnClickListener(new CustomNegativeButtonListener(this, dialog));
            } else {
                view.findViewById(R.id.tv_dialog_refuse).setVisibility(View.GONE);
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            if (message != null && title != null) {
                View containerView = DialogUtils.createNormalContainerView(context, title, message);
                ((RelativeLayout) view.findViewById(R.id.rl_dialog_normal_content)).addView(containerView);
            }


            // The width comes from 295f through DeviceUtils.dpToPxInt and is fixed, while the height wraps the
            // content.
            int dialogWidth = DeviceUtils.dpToPxInt(context, 295f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, lp);

            return dialog;
        }

        /**
         * Steps run in a fixed order that matters, because the negative-button branch overwrites
         * layout params set by the positive-button branch.
         */
        public ButtonDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ButtonDialog dialog = new ButtonDialog(context, R.style.updateDialog);
            dialog.setCancelable(cancelable);
            // Runs after setCancelable, so for this plain Dialog, setCanceledOnTouchOutside(true)
            // turns cancelable back on even when setCancelable(false) was requested.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            final View view = layoutInflater.inflate(R.layout.dialog_alert, null, false);

            // An empty title counts as none, and the freed space goes to the message as padding
            // from DeviceUtils.dpToPxInt(10f) above and below.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(com.renvozo.hubble.R.id.title)).setText(title);
            } else {
                view.findViewById(com.renvozo.hubble.R.id.title).setVisibility(View.GONE);
                view.findViewById(com.renvozo.hubble.R.id.message).setPadding(0, DeviceUtils
                        .dpToPxInt(10f), 0, DeviceUtils.dpToPxInt(10f));
            }
            if (showExtraView) {
                view.findViewById(com.google.android.material.R.integer.mtrl_tab_indicator_anim_duration_ms)
                        .setVisibility(View.VISIBLE);
            } else {
                view.findViewById(com.google.android.material.R.integer.mtrl_tab_indicator_anim_duration_ms)
                        .setVisibility(View.GONE);
            }

            // The icon layout also shrinks the message text to 14 and gives it DeviceUtils.dpToPxInt(15f) margins.
            // It assumes the message sits in a LinearLayout.
            if (showTipsIcon) {
                ((ImageView) view.findViewById(R.id.iv_tips_icon)).setImageResource(iconResId);
                view.findViewById(R.id.iv_tips_icon).setVisibility(View.VISIBLE);

                TextView messageView = view.findViewById(com.renvozo.hubble.R.id.message);
                // The one-argument setTextSize takes scaled pixels, so the 14 follows the user's
                // font scale.
                messageView.setTextSize(14);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                params.setMargins(DeviceUtils.dpToPxInt(15f), DeviceUtils.dpToPxInt(15f), DeviceUtils.dpToPxInt(15f), DeviceUtils.dpToPxInt(15f));
                messageView.setLayoutParams(params);
            } else {
                view.findViewById(R.id.iv_tips_icon).setVisibility(View.GONE);
            }

            // A null positive text still leaves btn_positive visible, only resized to 200f by 40f
            // through DeviceUtils.dpToPxInt.
            if (positiveText != null) {
                ((Button) view.findViewById(R.id.btn_positive)).setText(positiveText);
                (view.findViewById(R.id.btn_positive))
                        .setOnClickListener(new PositiveButtonListener(this, dialog));
            } else {
                // The negative button is hidden here as well, and the negative branch below sets
                // only its text and listener, never its visibility. So with a null positive text,
                // a negative text still leaves btn_negative GONE.
                view.findViewById(R.id.btn_negative).setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils
                        .dpToPxInt(context, 200f), DeviceUtils.dpToPxInt(context, 40f));
                view.findViewById(R.id.btn_positive).setLayoutParams(params);
            }
            // With no negative text the positive button becomes the only one. It gets
            // dialog_ok_btn_bg and a 200f by 45f size through DeviceUtils.dpToPxInt, and this runs after the
            // positive branch, so it wins.
            if (negativeText != null) {
                ((Button) view.findViewById(R.id.btn_negative)).setText(negativeText);
                (view.findViewById(R.id.btn_negative))
                        .setOnClickListener(new NegativeButtonListener(this, dialog));
            } else {
                // Example: when both texts are null, btn_positive is first sized 200 by 40 dp,
                // then replaced here with 200 by 45 dp and the dialog_ok_btn_bg background.
                view.findViewById(R.id.btn_negative).setVisibility(View.GONE);
                view.findViewById(R.id.btn_positive).setBackgroundResource(R.drawable.dialog_ok_btn_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils
                        .dpToPxInt(context, 200f), DeviceUtils.dpToPxInt(context, 45f));
                view.findViewById(R.id.btn_positive).setLayoutParams(params);
            }
            // If both message and spannedMessage are null, the message view keeps whatever text
            // the layout gives it.
            if (message != null)
                ((TextView) view.findViewById(com.renvozo.hubble.R.id.message)).setText(message);
            else if (spannedMessage != null)
                ((TextView) view.findViewById(com.renvozo.hubble.R.id.message)).setText(spannedMessage);

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // The width comes from 300f through DeviceUtils.dpToPxInt, while the height wraps the content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dpToPxInt(context, 300f), ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            dialog.setContentView(view, lp);
            return dialog;
        }

        /**
         * Applied before setCanceledOnTouchOutside in both create methods, so the later call can
         * turn cancelable back on.
         */
        public ButtonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Attached only by the create methods, and only when non-null, so passing null leaves the
         * dialog without a key listener.
         */
        public ButtonDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * Attached the same way as the key listener: only when non-null, at creation.
         */
        public ButtonDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

    }

}
