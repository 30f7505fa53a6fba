package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the app events an ad sends, by name and data.
 */
public interface AppEventListenerInterface extends IInterface {
    void onAppEvent(String name, String data);
}
