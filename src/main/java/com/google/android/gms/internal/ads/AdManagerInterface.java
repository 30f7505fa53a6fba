/*
 * Declares the calls that the manager of one ad slot takes across Binder. They cover its lifecycle
 * (pause, resume, stopLoading, destroy), loading and state queries, settings such as size, slot,
 * video and native options, and the listeners it reports to. Every method can throw
 * RemoteException, so callers must cope with a failing or dead remote side. Views travel boxed as
 * WrappedObject, and sizes, requests and options travel as parcels.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;

/**
 * Loads and shows the ads of one slot.
 */
public interface AdManagerInterface extends IInterface {
    /**
     * The frame comes back boxed; ObjectWrapper.unwrap opens it only when the box was made in this
     * process.
     */
    WrappedObject getAdFrame() throws RemoteException;

    void destroy() throws RemoteException;

    boolean isReady() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void showInterstitial() throws RemoteException;

    void stopLoading() throws RemoteException;

    void recordImpression() throws RemoteException;

    /**
     * Pairs with getAdSize. The size travels as AdSizeParcel, whose width and height are
     * SafeParcel fields 2 and 3.
     */
    void setAdSizeParcel(AdSizeParcel adSize) throws RemoteException;

    AdSizeParcel getAdSize() throws RemoteException;

    boolean loadAd(AdRequestParcel adRequest) throws RemoteException;

    void setAdListener(AdListenerInterface adListener) throws RemoteException;

    void setAppEventListener(AppEventListenerInterface appEventListener) throws RemoteException;

    void setVideoOptions(VideoOptionsParcel videoOptions) throws RemoteException;

    void setAdSlot(AdSlotParcel adSlot, String name) throws RemoteException;

    void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptions) throws RemoteException;

    String getAdUnitId() throws RemoteException;

    void setPaidEventListener(PaidEventListener paidEventListener) throws RemoteException;

    void setVideoListener(VideoListener videoListener) throws RemoteException;

    String getAdNetworkName() throws RemoteException;

    VideoControllerInterface getVideoController() throws RemoteException;

    void setRewardedCallback(RewardedCallback rewardedCallback) throws RemoteException;

    void setCustomData(String customData) throws RemoteException;

    boolean isLoading() throws RemoteException;

    void setCorrelator(CorrelatorParcel correlator) throws RemoteException;

    void setCustomRenderOptions(CustomRenderOptions customRenderOptions) throws RemoteException;

    void setImmersiveMode(boolean enabled) throws RemoteException;

    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

    String getMediationAdapter() throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void setAdResponseListener(AdResponseListener adResponseListener) throws RemoteException;

    AdListenerInterface getAdListenerProxy() throws RemoteException;

    AppEventListenerInterface getAppEventListener() throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;
}
