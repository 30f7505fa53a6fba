package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told when a bidding adapter has loaded an interstitial ad.
 */
public interface RtbInterstitialCallback extends IInterface {
}
