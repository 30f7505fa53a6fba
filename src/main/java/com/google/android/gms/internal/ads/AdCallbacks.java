/*
 * Declares the binder callbacks for status codes, error codes, an extras bundle, rewarded ad data
 * and a set of single-argument events. Every method except onExtras also receives the ad object as
 * a WrappedObject.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.WrappedObject;

/**
 * Binder callback interface. Most calls take the ad object as a WrappedObject.
 */
public interface AdCallbacks extends IInterface {

    /**
     * Status and error codes arrive as plain ints next to the ad object, so each call says which
     * ad it refers to.
     */
    public void onStatusWithCode(WrappedObject adObject, int statusCode);

    public void onErrorWithCode(WrappedObject adObject, int errorCode);

    public void onExtras(Bundle extras);

    public void onEventK(WrappedObject adObject);

    /**
     * The rewarded data is passed as a typed RewardedAdData, not wrapped like the ad object.
     */
    public void onRewardedAdData(WrappedObject adObject, RewardedAdData adData);

    public void onEventW(WrappedObject adObject);

    public void onEventV(WrappedObject adObject);

    public void onEventT(WrappedObject adObject);

    public void onEventX(WrappedObject adObject);

    public void onEventO(WrappedObject adObject);

    public void onEventN(WrappedObject adObject);

    public void onEventR(WrappedObject adObject);
}
