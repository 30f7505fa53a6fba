/*
 * Background task that registers the activity's FinishReceiver with LocalBroadcastManager for one
 * fixed action. It stores both the manager and the receiver on the activity, because unregistering
 * requires that same receiver instance.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.drarerix.came.util.task.NamedTask;

class ReceiverRegisterTask extends NamedTask {
    final ActivityStartUpAdvert advert;

    ReceiverRegisterTask(ActivityStartUpAdvert advert, String name) {
        super(name);
        this.advert = advert;
    }

    @Override
    public void execute() {
        String action = "com.drarerix.cameraselfie.sweetface.beauty.plus.AnotherBroadcastReceiver";
        // LocalBroadcastManager delivers only within this app's process, so only intents sent
        // through it reach the receiver.
        this.advert.localBroadcastManager = LocalBroadcastManager.getInstance(this.advert);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        this.advert.finishReceiver = this.advert.new FinishReceiver();
        this.advert.localBroadcastManager.registerReceiver(this.advert.finishReceiver, filter);
    }
}
