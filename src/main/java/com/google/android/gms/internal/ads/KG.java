package com.google.android.gms.internal.ads;

/**
 * Server side of the ad manager interface JG.
 */
public abstract class KG extends RemoteStubBase implements JG {

    public KG() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }
}
