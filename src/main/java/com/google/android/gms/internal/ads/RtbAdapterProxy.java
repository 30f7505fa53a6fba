/*
 * Turns RtbAdapterInterface calls into binder transactions. Each method builds a parcel that
 * starts with the IRtbAdapter token, writes its arguments and sends them under a fixed code from 1
 * to 12, which RtbAdapterStub.dispatchTransaction switches on. The four load calls share writeLoad
 * for their six leading arguments, and the calls that return a zzans share readVersion. transact
 * recycles the data parcel itself, so each method recycles only the reply, and a remote failure
 * reaches the caller as a RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import app.common.rpc.RpcParcels;
import com.google.android.gms.dynamic.WrappedObject;

/**
 * Client side of a remote IRtbAdapter; each call writes its arguments in the order RtbAdapterStub reads them.
 */
final class RtbAdapterProxy extends RemoteProxyBase implements RtbAdapterInterface {

    RtbAdapterProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    @Override
    public final void collectSignals(WrappedObject context, String format, Bundle serverParameters, Bundle extras, zzwf adSize, RtbSignalsCallback callback) throws RemoteException {
        Parcel data = obtainData();
        RpcParcels.writeInterface(data, context);
        data.writeString(format);
        RpcParcels.writeParcelable(data, serverParameters);
        RpcParcels.writeParcelable(data, extras);
        RpcParcels.writeParcelable(data, adSize);
        RpcParcels.writeInterface(data, callback);
        // The reply can be recycled at once because this call reads nothing back. transact has
        // already read the exception header, so a remote error is thrown before this point.
        transact(1, data).recycle();
    }

    @Override
    public final zzans E() throws RemoteException {
        // Sends only the token. readVersion then reads the zzans that the stub writes after the
        // exception header.
        return readVersion(transact(2, obtainData()));
    }

    @Override
    public final zzans oa() throws RemoteException {
        return readVersion(transact(3, obtainData()));
    }

    @Override
    public final void loadBannerAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbBannerCallback callback, MediationAdapterListener listener, zzwf adSize) throws RemoteException {
        // Banner is the only load call with an extra argument. adSize is appended after
        // writeLoad's arguments, which matches case 4 of the stub, where it is read last.
        Parcel data = writeLoad(bidResponse, adUnitId, serverParameters, context, callback, listener);
        RpcParcels.writeParcelable(data, adSize);
        transact(4, data).recycle();
    }

    @Override
    public final IVideoController getVideoController() throws RemoteException {
        // The reply is recycled as soon as its binder has been read, before any lookup is done on
        // that binder.
        Parcel reply = transact(5, obtainData());
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        // A null binder in the reply gives a null controller.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        return local instanceof IVideoController ? (IVideoController) local : null;
    }

    @Override
    public final void loadInterstitialAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbInterstitialCallback callback, MediationAdapterListener listener) throws RemoteException {
        // The interstitial, rewarded and native loads send writeLoad's arguments unchanged and
        // differ only in their codes: 6, 8 and 12.
        transact(6, writeLoad(bidResponse, adUnitId, serverParameters, context, callback, listener)).recycle();
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        transact(7, obtainData()).recycle();
    }

    @Override
    public final void loadRewardedAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbRewardedCallback callback, MediationAdapterListener listener) throws RemoteException {
        transact(8, writeLoad(bidResponse, adUnitId, serverParameters, context, callback, listener)).recycle();
    }

    @Override
    public final void Ma() throws RemoteException {
        transact(9, obtainData()).recycle();
    }

    @Override
    public final void g(WrappedObject context) throws RemoteException {
        Parcel data = obtainData();
        RpcParcels.writeInterface(data, context);
        transact(10, data).recycle();
    }

    @Override
    public final void a(String[] adUnitIds, Bundle[] extras) throws RemoteException {
        Parcel data = obtainData();
        // The string array goes first and the Bundle array second, which is the order case 11
        // reads them. A null array arrives as null, and flag 0 writes each bundle with no
        // parcelable flags.
        data.writeStringArray(adUnitIds);
        data.writeTypedArray(extras, 0);
        transact(11, data).recycle();
    }

    @Override
    public final void loadNativeAd(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, RtbNativeCallback callback, MediationAdapterListener listener) throws RemoteException {
        transact(12, writeLoad(bidResponse, adUnitId, serverParameters, context, callback, listener)).recycle();
    }

    /** The arguments every load call starts with, in the order RtbAdapterStub reads them. */
    private Parcel writeLoad(String bidResponse, String adUnitId, Bundle serverParameters, WrappedObject context, IInterface callback, MediationAdapterListener listener) {
        // The parcel is returned unsent so that loadBannerAd can append adSize before transacting.
        // The callback is typed as a plain IInterface so this one writer serves all four callback
        // types.
        Parcel data = obtainData();
        data.writeString(bidResponse);
        data.writeString(adUnitId);
        RpcParcels.writeParcelable(data, serverParameters);
        RpcParcels.writeInterface(data, context);
        RpcParcels.writeInterface(data, callback);
        RpcParcels.writeInterface(data, listener);
        return data;
    }

    private static zzans readVersion(Parcel reply) {
        // The zzans has to be read before recycle, because recycling frees the reply's data.
        zzans version = RpcParcels.readParcelable(reply, zzans.CREATOR);
        reply.recycle();
        return version;
    }
}
