/*
 * Moves server-side state from a token kept by an older app version to the new token through
 * TokenMigrator. The kept token is cleared on success.
 */
package com.drarerix.came.push;

import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import app.beauty.pref.ActivityTracker;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.token.TokenMigrator;

class UpdatePushTokenTask extends NamedTask {

    final BPMeituPushReceiver receiver;
    final Context context;
    final String oldToken;
    final String newToken;

    UpdatePushTokenTask(BPMeituPushReceiver receiver, String taskName, Context context, String oldToken, String newToken) {
        super(taskName);
        this.receiver = receiver;
        this.context = context;
        this.oldToken = oldToken;
        this.newToken = newToken;
    }

    @Override
    public void execute() {
        boolean bUpgradeSuccess = TokenMigrator.upgradeToken(context, oldToken, newToken);
        if (bUpgradeSuccess) {
            Debug.h("MLog", "UpgradeToken:oldVersionToken");
            // An empty old-version token makes BPMeituPushReceiver skip this migration on later
            // token callbacks. On failure the token stays, so the next callback retries.
            ActivityTracker.setOldVersionPushToken(context, "");
        }
    }
}
