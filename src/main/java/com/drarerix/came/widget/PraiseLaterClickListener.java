package com.drarerix.came.widget;

import android.view.View;

/**
 * Later button: notifies laterListener with BUTTON_LATER if one is set, then always dismisses.
 */
class PraiseLaterClickListener implements View.OnClickListener {
    final PraiseDialog2.PraiseDialogBuilder builder;
    final PraiseDialog2 dialog;

    PraiseLaterClickListener(PraiseDialog2.PraiseDialogBuilder builder, PraiseDialog2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.laterListener != null) {
            builder.laterListener.onClick(dialog,
                    PraiseDialog2.BUTTON_LATER);
        }
        dialog.dismiss();
    }
}
