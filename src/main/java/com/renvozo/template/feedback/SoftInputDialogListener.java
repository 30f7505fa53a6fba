/*
 * On any dialog button click, posts a FocusInputTask to the input field 50 ms later, so focus and
 * keyboard toggling run after the click handler returns.
 */
package com.renvozo.template.feedback;

import android.content.DialogInterface;

class SoftInputDialogListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;

    SoftInputDialogListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.inputEditText.postDelayed(new FocusInputTask(this), 50);
    }
}
