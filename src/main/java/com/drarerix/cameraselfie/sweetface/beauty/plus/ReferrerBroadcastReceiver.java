/*
 * Accepts any broadcast routed to it and takes no action with the context or intent.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
