package com.google.android.gms.internal.ads;

/**
 * Server side of the ad manager interface IAdManager.
 */
public abstract class AdManagerStub extends RemoteStubBase implements IAdManager {

    public AdManagerStub() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }
}
