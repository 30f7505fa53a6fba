/*
 * Registers one connectivity-change receiver, kept in AbTestingManager.receiver, when run.
 */
package com.renvozo.library.abcache;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renvozo.library.abtesting.broadcast.ABTestingNetworkBroadcastReceiver;

final class NetworkReceiverRegistrar implements Runnable {
    final Context context;

    NetworkReceiverRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Returns if a receiver already exists, so repeated runs register at most one.
        if (AbTestingManager.receiver != null) {
            return;
        }
        AbTestingManager.receiver = new ABTestingNetworkBroadcastReceiver();
        try {
            // The receiver listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts on the
            // given context.
            context.registerReceiver(AbTestingManager.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
        }
    }
}
