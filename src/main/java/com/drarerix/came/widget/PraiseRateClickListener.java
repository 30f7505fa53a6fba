/*
 * Handler for the rate button: it notifies the builder's rateListener with BUTTON_RATE, then
 * closes the dialog.
 */
package com.drarerix.came.widget;

import android.view.View;

class PraiseRateClickListener implements View.OnClickListener {
    final PraiseFeedbackDialog.PraiseDialogBuilder builder;
    final PraiseFeedbackDialog dialog;

    PraiseRateClickListener(PraiseFeedbackDialog.PraiseDialogBuilder builder, PraiseFeedbackDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.rateListener != null) {
            builder.rateListener.onClick(dialog,
                    PraiseFeedbackDialog.BUTTON_RATE);
        }
        // Runs after the callback and whether or not a listener is set, so the listener can still
        // use the open dialog.
        dialog.dismiss();
    }
}
