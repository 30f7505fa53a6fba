package com.renvozo.library.abtesting.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.library.util.NetworkUtils;

/**
 * Asks for the A/B codes again once the network is back.
 */
public class ABTestingNetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(context)) {
            AbTestingManager.refresh(context);
        }
    }
}
