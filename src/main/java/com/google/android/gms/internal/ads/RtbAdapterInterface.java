/*
 * Declares the calls that a bidding mediation adapter answers. RtbAdapterProxy sends them across a
 * binder, and RtbAdapterStub dispatches them to a local implementation, so every method declares
 * RemoteException. The four load calls all start with the bid response, the ad unit id, the server
 * parameters, a wrapped context, a callback for their format and a MediationAdapterListener.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;

/**
 * A bidding (RTB) mediation adapter: it collects signals and loads banner, interstitial, rewarded and native ads.
 */
public interface RtbAdapterInterface extends IInterface {
    void collectSignals(WrappedObject context, String format, Bundle serverParameters, Bundle extras, zzwf adSize, RtbSignalsCallback callback) throws RemoteException;

    zzans E() throws RemoteException;

    zzans oa() throws RemoteException;

    /**
     * adSize is the last parameter, after the listener, and the proxy writes it to the parcel in
     * that same last position.
     */
    void loadBannerAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbBannerCallback callback, MediationAdapterListener listener, zzwf adSize) throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    void loadInterstitialAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbInterstitialCallback callback, MediationAdapterListener listener) throws RemoteException;

    void showInterstitial() throws RemoteException;

    void loadRewardedAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbRewardedCallback callback, MediationAdapterListener listener) throws RemoteException;

    void Ma() throws RemoteException;

    void g(WrappedObject context) throws RemoteException;

    void a(String[] adUnitIds, Bundle[] extras) throws RemoteException;

    void loadNativeAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbNativeCallback callback, MediationAdapterListener listener) throws RemoteException;
}
