/*
 * Dismiss listener attached by RewardDialog; on dismiss it only fetches the shared FeatureFlags
 * instance.
 */
package com.drarerix.came.widget.dialog;

import android.content.DialogInterface;

import com.drarerix.came.beautymain.data.FeatureFlags;

class RewardDismissListener implements DialogInterface.OnDismissListener {

    final RewardDialog dialog;

    RewardDismissListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FeatureFlags.getInstance();
    }
}
