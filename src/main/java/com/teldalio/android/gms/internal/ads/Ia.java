package com.teldalio.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.teldalio.android.gms.dynamic.WrappedObject;

public final class Ia extends Wx implements Ga {
    Ia(IBinder binder) {
        super(binder, "com.teldalio.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final void a(WrappedObject handler) {
        Parcel data = b();
        Yx.a(data, handler);
        b(3, data);
    }

    @Override
    public final void a(String assetName, WrappedObject asset) {
        Parcel data = b();
        data.writeString(assetName);
        Yx.a(data, asset);
        b(1, data);
    }

    @Override
    public final WrappedObject k(String assetName) throws RemoteException {
        Parcel data = b();
        data.writeString(assetName);
        Parcel reply = a(2, data);
        WrappedObject wrapper = WrappedObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void destroy() {
        b(4, b());
    }

    @Override
    public final void d(WrappedObject index, int value) {
        Parcel data = b();
        Yx.a(data, index);
        data.writeInt(value);
        b(5, data);
    }

    @Override
    public final void d(WrappedObject impressionView) {
        Parcel data = b();
        Yx.a(data, impressionView);
        b(6, data);
    }
}
