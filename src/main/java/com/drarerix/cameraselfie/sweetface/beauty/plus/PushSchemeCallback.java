/*
 * Dialog callback for a push-scheme activity: refusing finishes the activity, while accepting
 * resets the stored push count and push flag and then starts the advert flow with the launching
 * intent.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Intent;

import app.beauty.pref.ActivityTracker;
import com.drarerix.came.util.CommonDialog;

class PushSchemeCallback implements CommonDialog.DialogCallback {

    final PushSchemeActivity activity;
    final Intent intent;

    PushSchemeCallback(PushSchemeActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onRefuse() {
        activity.finish();
    }

    @Override
    public void onAccept() {
        // Each value is written only when it differs from its reset state, which avoids needless
        // writes.
        if (ActivityTracker.getPushCount(activity) !=0 ) {
            ActivityTracker.setPushCount(activity, 0);
        }
        if(ActivityTracker.isPushFlagSet(activity)) {
            ActivityTracker.setPushFlag(activity, false);
        }
        activity.startAdvertWithPush(intent);
    }
}
