/*
 * Runs one blocking policy fetch on the background thread, then clears MTWebSdk's pending flag so
 * a later initialize can fetch again.
 */
package com.renvozo.webcore;

import android.content.Context;

final class PolicyFetchTask implements Runnable {

    final Context context;

    PolicyFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MTWebSdk.fetchRemotePolicy(context);
        MTWebSdk.policyRequesting = false;
    }
}
