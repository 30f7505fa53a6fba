package com.drarerix.came.widget;

import android.view.View;

/**
 * Rate button: notifies rateListener with BUTTON_RATE if one is set, then always dismisses.
 */
class PraiseRateClickListener implements View.OnClickListener {
    final PraiseDialog2.PraiseDialogBuilder builder;
    final PraiseDialog2 dialog;

    PraiseRateClickListener(PraiseDialog2.PraiseDialogBuilder builder, PraiseDialog2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.rateListener != null) {
            builder.rateListener.onClick(dialog,
                    PraiseDialog2.BUTTON_RATE);
        }
        dialog.dismiss();
    }
}
