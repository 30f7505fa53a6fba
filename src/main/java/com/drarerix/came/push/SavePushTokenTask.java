/*
 * Moves server-side state from the saved push token to a new one through TokenMigrator. Only when
 * that succeeds is the new token stored in ActivityTracker.
 */
package com.drarerix.came.push;

import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import app.beauty.pref.ActivityTracker;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.token.TokenMigrator;

class SavePushTokenTask extends NamedTask {
    final BPMeituPushReceiver receiver;
    final Context context;
    final String savedToken;
    final String newToken;

    SavePushTokenTask(BPMeituPushReceiver receiver, String taskName, Context context, String savedToken, String newToken) {
        super(taskName);
        this.receiver = receiver;
        this.context = context;
        this.savedToken = savedToken;
        this.newToken = newToken;
    }

    @Override
    public void execute() {
        boolean bUpgradeSuccess = TokenMigrator.upgradeToken(context, savedToken, newToken);
        // On failure the old token stays saved. The next token callback with the same new token
        // then sees a mismatch and tries again.
        if (bUpgradeSuccess) {
            Debug.h("MLog", "UpgradeToken:oldToken");
            ActivityTracker.setSavedPushToken(context, newToken);
        }
    }
}
