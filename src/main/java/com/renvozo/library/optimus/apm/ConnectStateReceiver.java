package com.renvozo.library.optimus.apm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the network connection: uploads held back for lack of a connection are allowed, and
 * retried, once the device is connected again.
 */
class ConnectStateReceiver extends BroadcastReceiver {
    private static ConnectStateReceiver receiver;

    static synchronized void register(Context context) {
        if (receiver == null) {
            receiver = new ConnectStateReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        UploadGuard.setUploadEnabled(info != null && info.isConnected());
    }
}
