/*
 * Button handler that passes a feedback press to the builder's feedbackListener with
 * BUTTON_FEEDBACK.
 */
package com.drarerix.came.widget;

import android.view.View;

class PraiseFeedbackClickListener implements View.OnClickListener {
    final PraiseFeedbackDialog.PraiseDialogBuilder builder;
    final PraiseFeedbackDialog dialog;

    PraiseFeedbackClickListener(PraiseFeedbackDialog.PraiseDialogBuilder builder, PraiseFeedbackDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after create still applies. Unlike the
        // rate and later handlers, this one leaves the dialog open.
        if (builder.feedbackListener != null) {
            builder.feedbackListener.onClick(dialog,
                    PraiseFeedbackDialog.BUTTON_FEEDBACK);
        }
    }
}
