/*
 * Server side of the IRtbAdapter binder interface. A subclass implements the RtbAdapterInterface
 * methods, and dispatchTransaction turns each incoming code from 1 to 12 into the matching call.
 * RemoteStubBase.onTransact checks the interface token before it hands a call-range code here, so
 * reading starts at the first argument. Arguments are read in exactly the order RtbAdapterProxy
 * writes them, so changing either side alone misaligns every read after the change. Callers get an
 * RtbAdapterInterface through asInterface.
 */
package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

/**
 * Abstract: subclasses supply all twelve interface methods, and this class only unpacks and
 * repacks parcels around them.
 */
public abstract class RtbAdapterStub extends RemoteStubBase implements RtbAdapterInterface {
    public RtbAdapterStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * Returns null for a null binder. A binder whose local owner is an RtbAdapterInterface, such
     * as this stub within its own process, is returned as is, so its calls skip parceling. Any
     * other binder is wrapped in an RtbAdapterProxy.
     */
    public static RtbAdapterInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(
                "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
        if (localInterface instanceof RtbAdapterInterface) {
            return (RtbAdapterInterface) localInterface;
        }
        return new RtbAdapterProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int txSpec, Parcel in, Parcel out, int flags) throws RemoteException {
        // Any code outside 1 to 12 falls through to false, which onTransact reports as an
        // unhandled call.
        switch (txSpec) {
            case 1: {
                // Case 1 holds collectSignals' arguments. The first bundle read is passed on as
                // serverParameters and the second as extras, whatever the local names say.
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                String text = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                Bundle bundle = RpcParcels.readParcelable(in, Bundle.CREATOR);
                zzwf size = RpcParcels.readParcelable(in, zzwf.CREATOR);
                // The callback binder is resolved the same way asInterface does it: null stays
                // null, a local RtbSignalsCallback is used directly, and any other binder is
                // wrapped in RtbSignalsCallbackProxy.
                RtbSignalsCallback callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(
                            "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
                    if (localInterface instanceof RtbSignalsCallback) {
                        callback = (RtbSignalsCallback) localInterface;
                    } else {
                        callback = new RtbSignalsCallbackProxy(binder);
                    }
                }
                collectSignals(wrapper, text, extras, bundle, size, callback);
                // The exception header is written after the call returns, so the proxy's
                // readException succeeds. Nothing else follows because the method returns void.
                out.writeNoException();
                return true;
            }
            case 2: {
                zzans info = E();
                // The exception header has to come before the zzans, because the proxy's transact
                // reads the header first and readVersion reads the parcelable after it.
                out.writeNoException();
                RpcParcels.writeReplyParcelable(out, info);
                return true;
            }
            case 3: {
                zzans info = oa();
                out.writeNoException();
                RpcParcels.writeReplyParcelable(out, info);
                return true;
            }
            case 4: {
                // Cases 4, 6, 8 and 12 read in writeLoad's order: bid response, ad unit id, server
                // parameters, context, callback, then listener.
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                RtbBannerCallback callback = null;
                // The callback is resolved as in case 1, using the IBannerCallback token and
                // RtbBannerCallbackProxy.
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    if (localInterface instanceof RtbBannerCallback) {
                        callback = (RtbBannerCallback) localInterface;
                    } else {
                        callback = new RtbBannerCallbackProxy(binder);
                    }
                }
                // Java evaluates arguments left to right, so the listener binder is read before
                // adSize. This matches the proxy, which appends adSize last.
                loadBannerAd(first, second, extras, wrapper, callback,
                        MediationAdapterListener.asInterface(in.readStrongBinder()), RpcParcels.readParcelable(in, zzwf.CREATOR));
                out.writeNoException();
                return true;
            }
            case 5: {
                IVideoController videoController = getVideoController();
                out.writeNoException();
                // The controller is written after the exception header, where the proxy's
                // readStrongBinder looks for it.
                RpcParcels.writeInterface(out, videoController);
                return true;
            }
            case 6: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                RtbInterstitialCallback callback = null;
                // The callback is resolved as in case 1, using the IInterstitialCallback token and
                // RtbInterstitialCallbackProxy.
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
                    if (localInterface instanceof RtbInterstitialCallback) {
                        callback = (RtbInterstitialCallback) localInterface;
                    } else {
                        callback = new RtbInterstitialCallbackProxy(binder);
                    }
                }
                // Unlike banner, nothing is read after the listener.
                loadInterstitialAd(first, second, extras, wrapper, callback,
                        MediationAdapterListener.asInterface(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
            // Codes 7 and 9 read no arguments and write only the exception header.
            case 7:
                showInterstitial();
                out.writeNoException();
                return true;
            case 8: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                RtbRewardedCallback callback = null;
                // The callback is resolved as in case 1, using the IRewardedCallback token and
                // RtbRewardedCallbackProxy.
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    if (localInterface instanceof RtbRewardedCallback) {
                        callback = (RtbRewardedCallback) localInterface;
                    } else {
                        callback = new RtbRewardedCallbackProxy(binder);
                    }
                }
                loadRewardedAd(first, second, extras, wrapper, callback, MediationAdapterListener.asInterface(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
            case 9:
                Ma();
                out.writeNoException();
                return true;
            case 10:
                // Code 10 carries only the wrapped object's binder.
                g(WrappedObject.Stub.asInterface(in.readStrongBinder()));
                out.writeNoException();
                return true;
            case 11:
                // The string array is read before the Bundle array, matching the order in which
                // the proxy writes them.
                a(in.createStringArray(), in.createTypedArray(Bundle.CREATOR));
                out.writeNoException();
                return true;
            case 12: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                RtbNativeCallback callback = null;
                // The callback is resolved as in case 1, using the INativeCallback token and
                // RtbNativeCallbackProxy.
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    if (localInterface instanceof RtbNativeCallback) {
                        callback = (RtbNativeCallback) localInterface;
                    } else {
                        callback = new RtbNativeCallbackProxy(binder);
                    }
                }
                loadNativeAd(first, second, extras, wrapper, callback,
                        MediationAdapterListener.asInterface(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
        }
        return false;
    }
}
