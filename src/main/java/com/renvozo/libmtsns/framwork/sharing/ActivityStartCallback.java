/*
 * Defers starting an activity. BasePlatform.startIntent passes this callback to runOnCompletion
 * when the platform is not supported yet. onComplete later starts the stored intent if the
 * platform's activity is still valid and not finishing.
 */
package com.renvozo.libmtsns.framwork.sharing;

import android.app.Activity;
import android.content.Intent;

class ActivityStartCallback implements BasePlatform.OnCompleteListener {
    final BasePlatform platform;
    final int requestCode;
    final Activity activity;
    final Intent intent;

    ActivityStartCallback(BasePlatform platform, int requestCode, Activity activity, Intent intent) {
        this.platform = platform;
        this.requestCode = requestCode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onComplete() {
        if (!platform.isActivityAvailable()) {
            return;
        }
        // -101 equals BasePlatform's CODE_DEFAULT_REQUEST (0xFFFFFF9B as an int), the marker for a
        // start that expects no result.
        if (requestCode != -101) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
