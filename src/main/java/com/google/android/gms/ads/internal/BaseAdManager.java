package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.AdManagerStub;
import com.google.android.gms.internal.ads.OG;
import com.google.android.gms.internal.ads.RG;
import com.google.android.gms.internal.ads.uG;
import com.google.android.gms.internal.ads.wj;
import com.google.android.gms.internal.ads.AdManagerListener;

/**
 * Base of the ad managers of the ads runtime; they run in this process, so setting their
 * listeners throws no RemoteException.
 */
public abstract class BaseAdManager extends AdManagerStub implements AdManager {

    @Override
    public abstract void setAdListener(AdManagerListener adListener);

    @Override
    public abstract void a(OG responseListener);

    @Override
    public abstract void a(RG appEventListener);

    @Override
    public abstract void a(uG paidEventListener);

    @Override
    public abstract void a(wj rewardedCallback);
}
