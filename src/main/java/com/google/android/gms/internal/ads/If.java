package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

public abstract class If extends RemoteStubBase implements Hf {
    public If() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    public static Hf a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(
                "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
        if (localInterface instanceof Hf) {
            return (Hf) localInterface;
        }
        return new Jf(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int txSpec, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (txSpec) {
            case 1: {
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                String text = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                Bundle bundle = RpcParcels.readParcelable(in, Bundle.CREATOR);
                zzwf size = RpcParcels.readParcelable(in, zzwf.CREATOR);
                Kf callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(
                            "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
                    if (localInterface instanceof Kf) {
                        callback = (Kf) localInterface;
                    } else {
                        callback = new Lf(binder);
                    }
                }
                a(wrapper, text, extras, bundle, size, callback);
                out.writeNoException();
                return true;
            }
            case 2: {
                zzans info = E();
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
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                yf callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    if (localInterface instanceof yf) {
                        callback = (yf) localInterface;
                    } else {
                        callback = new zf(binder);
                    }
                }
                a(first, second, extras, wrapper, callback,
                        Ne.a(in.readStrongBinder()), RpcParcels.readParcelable(in, zzwf.CREATOR));
                out.writeNoException();
                return true;
            }
            case 5: {
                nH videoController = getVideoController();
                out.writeNoException();
                RpcParcels.writeInterface(out, videoController);
                return true;
            }
            case 6: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                Bf callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
                    if (localInterface instanceof Bf) {
                        callback = (Bf) localInterface;
                    } else {
                        callback = new Cf(binder);
                    }
                }
                a(first, second, extras, wrapper, callback,
                        Ne.a(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
            case 7:
                showInterstitial();
                out.writeNoException();
                return true;
            case 8: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                Ff callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    if (localInterface instanceof Ff) {
                        callback = (Ff) localInterface;
                    } else {
                        callback = new Gf(binder);
                    }
                }
                a(first, second, extras, wrapper, callback, Ne.a(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
            case 9:
                Ma();
                out.writeNoException();
                return true;
            case 10:
                g(WrappedObject.Stub.asInterface(in.readStrongBinder()));
                out.writeNoException();
                return true;
            case 11:
                a(in.createStringArray(), in.createTypedArray(Bundle.CREATOR));
                out.writeNoException();
                return true;
            case 12: {
                String first = in.readString();
                String second = in.readString();
                Bundle extras = RpcParcels.readParcelable(in, Bundle.CREATOR);
                WrappedObject wrapper = WrappedObject.Stub.asInterface(in.readStrongBinder());
                Df callback = null;
                IBinder binder = in.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface =
                            binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    if (localInterface instanceof Df) {
                        callback = (Df) localInterface;
                    } else {
                        callback = new Ef(binder);
                    }
                }
                a(first, second, extras, wrapper, callback,
                        Ne.a(in.readStrongBinder()));
                out.writeNoException();
                return true;
            }
        }
        return false;
    }
}
