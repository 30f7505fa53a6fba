/*
 * Dialog callback whose accept and refuse handlers are both empty, so neither choice triggers any
 * follow-up work in the activity.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.DialogUtils;

class EmptyCallbackListener implements DialogUtils.ViewDialogCallback {
    final MainActivityBeauty activity;
    EmptyCallbackListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onAccept() {

    }
}
