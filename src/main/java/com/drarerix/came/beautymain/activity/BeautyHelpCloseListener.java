package com.drarerix.came.beautymain.activity;

import android.view.View;

/**
 * Back button of the help screen: closes it.
 */
class BeautyHelpCloseListener implements View.OnClickListener {
    final BeautyHelpActivity activity;

    BeautyHelpCloseListener(BeautyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
