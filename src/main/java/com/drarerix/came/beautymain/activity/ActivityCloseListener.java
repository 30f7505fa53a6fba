/*
 * Dialog callback for MosaicActivity that closes the activity when accepted and leaves it open
 * when refused.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.CommonDialog;

class ActivityCloseListener implements CommonDialog.DialogCallback {
    final MosaicActivity activity;

    ActivityCloseListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
    }

    @Override
    public void onAccept() {
        activity.finish();
    }
}
