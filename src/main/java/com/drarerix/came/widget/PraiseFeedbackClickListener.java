package com.drarerix.came.widget;

import android.view.View;

/**
 * Unlike rate and later, the dialog stays open after feedback unless the listener dismisses it.
 */
class PraiseFeedbackClickListener implements View.OnClickListener {
    final PraiseDialog2.PraiseDialogBuilder builder;
    final PraiseDialog2 dialog;

    PraiseFeedbackClickListener(PraiseDialog2.PraiseDialogBuilder builder, PraiseDialog2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.feedbackListener != null) {
            builder.feedbackListener.onClick(dialog,
                    PraiseDialog2.BUTTON_FEEDBACK);
        }
    }
}
