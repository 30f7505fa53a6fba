/*
 * Handler for the later button: it notifies the builder's laterListener with BUTTON_LATER, then
 * closes the dialog.
 */
package com.drarerix.came.widget;

import android.view.View;

class PraiseLaterClickListener implements View.OnClickListener {
    final PraiseFeedbackDialog.PraiseDialogBuilder builder;
    final PraiseFeedbackDialog dialog;

    PraiseLaterClickListener(PraiseFeedbackDialog.PraiseDialogBuilder builder, PraiseFeedbackDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.laterListener != null) {
            builder.laterListener.onClick(dialog,
                    PraiseFeedbackDialog.BUTTON_LATER);
        }
        // Dismisses even without a listener, and only after the callback, so the listener still
        // sees the dialog open.
        dialog.dismiss();
    }
}
