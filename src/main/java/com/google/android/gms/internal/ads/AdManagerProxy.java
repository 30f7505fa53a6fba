/*
 * Client-side Binder proxy that turns each ad manager operation into one transaction on the
 * wrapped IBinder. Setters build a data parcel from obtainData, append their arguments in a set
 * order and hand it to transactVoid. Getters send a parcel through transact, decode the reply,
 * then recycle it. A binder that comes back is used directly when it is local to this process, or
 * wrapped in a matching proxy otherwise. The code numbers and argument order form the contract
 * with the remote implementation, so both sides must change together.
 */
package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;

// Binder proxy for the remote ad manager; each call is a transaction with a fixed code.
public final class AdManagerProxy extends RemoteProxyBase implements AdManagerInterface {
    /**
     * Package-private, so instances come from code in this package that already holds the remote
     * binder; the descriptor string names the IAdManager interface this proxy speaks.
     */
    AdManagerProxy(final IBinder proxied) {
        super(proxied, "com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    public final WrappedObject getAdFrame() throws RemoteException {
        // Code 1 carries no arguments; the reply holds a single strong binder, which is wrapped as
        // a WrappedObject before the reply is released.
        final Parcel reply = transact(1, this.obtainData());
        final WrappedObject wrapper = WrappedObject.Stub.asInterface(reply.readStrongBinder());
        // Recycling comes only after every read from the reply, because a recycled parcel goes
        // back to the pool and its contents can no longer be relied on.
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void destroy() {
        this.transactVoid(2, this.obtainData());
    }

    @Override
    public final boolean isReady() throws RemoteException {
        final Parcel reply = transact(3, this.obtainData());
        // The boolean is read with RpcParcels rather than Parcel directly, so the encoding matches
        // the one the remote side writes.
        final boolean result = RpcParcels.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void pause() {
        this.transactVoid(5, this.obtainData());
    }

    @Override
    public final void resume() {
        this.transactVoid(6, this.obtainData());
    }

    @Override
    public final void showInterstitial() {
        this.transactVoid(9, this.obtainData());
    }

    @Override
    public final void stopLoading() {
        this.transactVoid(10, this.obtainData());
    }

    @Override
    public final void recordImpression() {
        this.transactVoid(11, this.obtainData());
    }

    @Override
    public final void setAdSizeParcel(final AdSizeParcel adSize) {
        final Parcel data = this.obtainData();
        // The parcelable is written through RpcParcels, so its encoding must match the remote
        // reader for code 13.
        RpcParcels.writeParcelable(data, adSize);
        this.transactVoid(13, data);
    }

    @Override
    public final AdSizeParcel getAdSize() throws RemoteException {
        // Reading and writing the size use separate codes, 12 here and 13 in setAdSizeParcel; the
        // reply is decoded through RpcParcels with AdSizeParcel.CREATOR.
        final Parcel reply = transact(12, this.obtainData());
        final AdSizeParcel adSize = RpcParcels.readParcelable(reply, AdSizeParcel.CREATOR);
        reply.recycle();
        return adSize;
    }

    @Override
    public final boolean loadAd(final AdRequestParcel adRequest) throws RemoteException {
        final Parcel data = this.obtainData();
        // loadAd is the only call here that both sends an argument and reads a result: the request
        // parcelable goes out with code 4, and a boolean is read from the reply.
        RpcParcels.writeParcelable(data, adRequest);
        final Parcel reply = this.transact(4, data);
        final boolean result = RpcParcels.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setAdListener(final AdListenerInterface adListener) {
        final Parcel data = this.obtainData();
        // Listeners go through RpcParcels.writeInterface, the same helper used by every listener
        // or callback setter here (codes 7, 8, 20, 21, 24 and 36).
        RpcParcels.writeInterface(data, adListener);
        this.transactVoid(7, data);
    }

    @Override
    public final void setAppEventListener(final AppEventListenerInterface appEventListener) {
        final Parcel data = this.obtainData();
        RpcParcels.writeInterface(data, appEventListener);
        this.transactVoid(8, data);
    }

    @Override
    public final void setVideoOptions(final VideoOptionsParcel videoOptionsParcel) {
        final Parcel data = this.obtainData();
        RpcParcels.writeParcelable(data, videoOptionsParcel);
        this.transactVoid(14, data);
    }

    @Override
    public final void setAdSlot(final AdSlotParcel adSlotParcel, final String s) {
        final Parcel data = this.obtainData();
        RpcParcels.writeParcelable(data, adSlotParcel);
        // Argument order is part of the contract: the slot parcelable is written before the
        // string, and the remote must read them in that same order.
        data.writeString(s);
        this.transactVoid(15, data);
    }

    @Override
    public final void setNativeAdOptions(final NativeAdOptionsParcel nativeAdOptionsParcel) {
        final Parcel data = this.obtainData();
        RpcParcels.writeParcelable(data, nativeAdOptionsParcel);
        this.transactVoid(19, data);
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        final Parcel reply = this.transact(31, this.obtainData());
        // The string is read straight from the reply with Parcel.readString and no RpcParcels
        // helper; codes 18 and 35 follow the same pattern.
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final void setPaidEventListener(final PaidEventListener paidEventListener) {
        final Parcel data = this.obtainData();
        RpcParcels.writeInterface(data, paidEventListener);
        this.transactVoid(20, data);
    }

    @Override
    public final void setVideoListener(final VideoListener videoListener) {
        final Parcel data = this.obtainData();
        RpcParcels.writeInterface(data, videoListener);
        this.transactVoid(21, data);
    }

    @Override
    public final String getAdNetworkName() throws RemoteException {
        final Parcel reply = this.transact(18, this.obtainData());
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final VideoControllerInterface getVideoController() throws RemoteException {
        final Parcel reply = transact(26, this.obtainData());
        final IBinder strongBinder = reply.readStrongBinder();
        VideoControllerInterface videoControllerProxy = null;
        // A null binder in the reply yields a null result instead of a proxy.
        if (strongBinder != null) {
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
            // queryLocalInterface returns the real object when the binder lives in this process;
            // otherwise a VideoControllerProxy is built so that calls cross the process boundary.
            videoControllerProxy = ((queryLocalInterface instanceof VideoControllerInterface) ? ((VideoControllerInterface) queryLocalInterface) : new VideoControllerProxy(strongBinder));
        }
        reply.recycle();
        return videoControllerProxy;
    }

    @Override
    public final void setRewardedCallback(final RewardedCallback rewardedCallback) {
        final Parcel data = this.obtainData();
        RpcParcels.writeInterface(data, rewardedCallback);
        this.transactVoid(24, data);
    }

    @Override
    public final void setCustomData(final String s) {
        final Parcel data = this.obtainData();
        // Parcel.writeString accepts null, so a null value is sent as a null string rather than
        // rejected here.
        data.writeString(s);
        this.transactVoid(25, data);
    }

    @Override
    public final boolean isLoading() throws RemoteException {
        final Parcel reply = transact(23, this.obtainData());
        final boolean result = RpcParcels.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setCorrelator(final CorrelatorParcel correlatorParcel) {
        final Parcel data = this.obtainData();
        RpcParcels.writeParcelable(data, correlatorParcel);
        this.transactVoid(30, data);
    }

    @Override
    public final void setCustomRenderOptions(final CustomRenderOptions customRenderOptions) {
        final Parcel data = this.obtainData();
        RpcParcels.writeParcelable(data, customRenderOptions);
        this.transactVoid(29, data);
    }

    @Override
    public final void setImmersiveMode(final boolean enabled) {
        final Parcel data = this.obtainData();
        // The flag goes through RpcParcels.writeBoolean, the counterpart of readBoolean used for
        // replies.
        RpcParcels.writeBoolean(data, enabled);
        this.transactVoid(34, data);
    }

    @Override
    public final void setManualImpressionsEnabled(final boolean enabled) {
        final Parcel data = this.obtainData();
        RpcParcels.writeBoolean(data, enabled);
        this.transactVoid(22, data);
    }

    @Override
    public final String getMediationAdapter() throws RemoteException {
        final Parcel reply = transact(35, this.obtainData());
        final String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final void setUserId(final String s) {
        final Parcel data = this.obtainData();
        data.writeString(s);
        this.transactVoid(38, data);
    }

    @Override
    public final void setAdResponseListener(final AdResponseListener adResponseListener) {
        final Parcel data = this.obtainData();
        RpcParcels.writeInterface(data, adResponseListener);
        this.transactVoid(36, data);
    }

    @Override
    public final AdListenerInterface getAdListenerProxy() throws RemoteException {
        final Parcel reply = transact(33, this.obtainData());
        final IBinder strongBinder = reply.readStrongBinder();
        AdListenerInterface adListenerProxy = null;
        if (strongBinder != null) {
            // Same local-or-proxy lookup as getVideoController, against the IAdListener
            // descriptor; this getter uses code 33, while setAdListener sends code 7.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
            adListenerProxy = ((queryLocalInterface instanceof AdListenerInterface) ? ((AdListenerInterface) queryLocalInterface) : new AdListenerProxy(strongBinder));
        }
        reply.recycle();
        return adListenerProxy;
    }

    @Override
    public final AppEventListenerInterface getAppEventListener() throws RemoteException {
        final Parcel reply = transact(32, this.obtainData());
        final IBinder strongBinder = reply.readStrongBinder();
        AppEventListenerInterface appEventListenerProxy = null;
        if (strongBinder != null) {
            // Same null check and local-or-proxy choice for IAppEventListener, returned by code
            // 32, while setting the listener uses code 8.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            appEventListenerProxy = ((queryLocalInterface instanceof AppEventListenerInterface) ? ((AppEventListenerInterface) queryLocalInterface) : new AppEventListenerProxy(strongBinder));
        }
        reply.recycle();
        return appEventListenerProxy;
    }

    @Override
    public final Bundle getAdMetadata() throws RemoteException {
        final Parcel reply = transact(37, this.obtainData());
        // Metadata comes back as a Bundle decoded through RpcParcels with Bundle.CREATOR; as in
        // every other getter, the reply is recycled only after decoding.
        final Bundle bundle = RpcParcels.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
