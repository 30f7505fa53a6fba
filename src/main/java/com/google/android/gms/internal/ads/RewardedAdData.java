package com.google.android.gms.internal.ads;

/**
 * The reward data an ad sends with its rewarded event.
 */
public final class RewardedAdData {
}
