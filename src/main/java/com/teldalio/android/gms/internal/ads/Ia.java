package com.teldalio.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.teldalio.android.gms.dynamic.d_2;

public final class Ia extends Wx implements Ga {
    Ia(IBinder binder) {
        super(binder, "com.teldalio.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final void a(d_2 handler) {
        Parcel data = b();
        Yx.a(data, handler);
        b(3, data);
    }

    @Override
    public final void a(String assetName, d_2 asset) {
        Parcel data = b();
        data.writeString(assetName);
        Yx.a(data, asset);
        b(1, data);
    }

    @Override
    public final d_2 k(String assetName) throws RemoteException {
        Parcel data = b();
        data.writeString(assetName);
        Parcel reply = a(2, data);
        d_2 wrapper = d_2.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void destroy() {
        b(4, b());
    }

    @Override
    public final void d(d_2 index, int value) {
        Parcel data = b();
        Yx.a(data, index);
        data.writeInt(value);
        b(5, data);
    }

    @Override
    public final void d(d_2 impressionView) {
        Parcel data = b();
        Yx.a(data, impressionView);
        b(6, data);
    }
}
