/*
 * Receives Hubble broadcasts and the connectivity-change broadcast, then dispatches by action.
 * Every branch first initializes Hubble with the application context. The timing action replaces
 * URL connections only while Hubble is started. A connectivity change rebuilds DNS. The stat
 * action adds the host from the "connectionHost" extra.
 */
package com.renvozo.hubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.hubble.util.HubbleLogger;

public class KitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Hubble is initialized with the long-lived application context rather than the
        // receiver's.
        context = context.getApplicationContext();
        boolean enable = Hubble.isStarted();
        String action = intent.getAction();

        HubbleLogger.getLogger().debug("KitReceiver action : " + action + " enable=" + enable);

        // Every occurrence of the package name is removed, so the prefix plus the package becomes
        // the bare prefix. The system connectivity action passes through unchanged.
        action = action.replace(context.getPackageName(), "");

        // Actions matching no case are ignored.
        switch (action) {
            case HubbleConstants.ACTION_TIMING:
                if (!enable) { // 如果停掉了，就不要在后台触发动作了。
                    return;
                }
                Hubble.initWithContext(context);
                Hubble.replaceUrlConnection();
                break;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                Hubble.initWithContext(context);
                Hubble.createDns();
                break;
            case HubbleConstants.ACTION_STAT:
                Hubble.initWithContext(context);
                Hubble.addHost(intent.getStringExtra("connectionHost"));
                break;
        }

    }

}
