/*
 * Rating prompt dialog built through PraiseDialogBuilder. The builder collects listeners; create
 * then inflates one of two layouts by language, labels the rate, later and feedback buttons, and
 * attaches a handler to each that calls back with the dialog and a BUTTON_ constant. The rate and
 * later handlers also dismiss the dialog, while feedback leaves that to its listener. An analytics
 * event is logged whenever the dialog's window gains focus.
 */
package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 *
 * @Description: 评分dialog
 */

public class PraiseFeedbackDialog extends Dialog {

    public PraiseFeedbackDialog(Context context) {
        super(context);
    }

    public PraiseFeedbackDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every focus gain, not only the first, so returning to the dialog from another
        // window logs the impression again.
        if (hasFocus) {
            AnalyticsAgent.logEvent("old_eva_popup_imp");
        }
    }
    /**
     * Setters return the builder for chaining. create can be called more than once and builds a
     * new dialog each time.
     */
    public static class PraiseDialogBuilder {

        private Context context;

        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Package-private so the click handler classes can read them when a button is pressed, not
         * when the dialog is built.
         */
        OnDialogButtonClickListener laterListener;
        OnDialogButtonClickListener rateListener;
        OnDialogButtonClickListener feedbackListener;

        public PraiseDialogBuilder(Context context) {
            this.context = context;
        }


        /**
         * Set the cancel callback listener.
         */
        public PraiseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Copied into the dialog only in create, so it must be set before create. A null value
            // leaves the dialog without a cancel listener.
            cancelListener = listener;
            return this;
        }

        public PraiseDialogBuilder setLaterListener(OnDialogButtonClickListener listener) {
            laterListener = listener;
            return this;
        }

        public PraiseDialogBuilder setRateListener(OnDialogButtonClickListener listener) {
            rateListener = listener;
            return this;
        }


        /**
         * Set the Handle feedback callback listener.
         */
        public PraiseDialogBuilder setFeedbackListener(
                OnDialogButtonClickListener listener) {
        	feedbackListener = listener;
            return this;
        }

        /**
         * Create the custom dialog.
         */
        public PraiseFeedbackDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PraiseFeedbackDialog dialog = new PraiseFeedbackDialog(context,R.style.updateDialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.praise_dialog, null);
            // The Vietnamese, Spanish and Turkish codes swap in the older layout in place of the
            // one just inflated. The code is resolved again for each comparison.
            if ("vi".equalsIgnoreCase(LanguageUtil.resolveLanguageCode(context)) || "es".equalsIgnoreCase(LanguageUtil.resolveLanguageCode(context)) || "tr".equalsIgnoreCase(LanguageUtil.resolveLanguageCode(context))){
                layout = inflater.inflate(R.layout.praise_dialog_old, null);
            }

            Button rateButton = (Button) layout.findViewById(R.id.bt_rate);
            Button laterButton = (Button) layout.findViewById(R.id.bt_later);
            Button feedbackButton = (Button) layout.findViewById(R.id.bt_feedback);
            // When AiPortraitGate.isBlocked returns true, the feedback button is hidden, so its
            // handler cannot fire.
            if (AiPortraitGate.isBlocked(context)) {
                feedbackButton.setVisibility(View.GONE);
            }
            // Only the "jp" code changes the rate label to praise_rate. The later and feedback
            // buttons use the same strings in both branches.
            if("jp".equalsIgnoreCase(LanguageUtil.resolveLanguageCode(context))) {
                rateButton.setText(context.getString(R.string.praise_rate));
                laterButton.setText(context.getString(R.string.priase_later));
                feedbackButton.setText(context.getString(R.string.praise_feedback));
            }else{

                rateButton.setText(context.getString(R.string.rate));
                laterButton.setText(context.getString(R.string.priase_later));
                feedbackButton.setText(context.getString(R.string.praise_feedback));
            }
            // set the positive button
            rateButton.setOnClickListener(new PraiseRateClickListener(this, dialog));

            laterButton.setOnClickListener(new PraiseLaterClickListener(this, dialog));

            feedbackButton.setOnClickListener(new PraiseFeedbackClickListener(this, dialog));

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // Fixed width from DeviceUtils.dpToPxInt for 300.0F; height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
                    com.renvozo.library.device.DeviceUtils.dpToPxInt(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT)));
            // Returned without being shown; the caller must call show.
            return dialog;
        }
    }

    /**
     * dialog is the PraiseFeedbackDialog clicked and id is one of the BUTTON_ constants.
     */
    public interface OnDialogButtonClickListener {
        void onClick(DialogInterface dialog, int id);
    }

    /**
     * Passed as id to OnDialogButtonClickListener.onClick by the matching click handler.
     */
    public static final int BUTTON_RATE = 1;
    public static final int BUTTON_LATER = 2;
    public static final int BUTTON_FEEDBACK = 3;
}
