package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;

/**
 * Lays out the assets of a native ad in the view that shows it.
 */
public interface NativeAdViewDelegateInterface extends IInterface {
    void a(WrappedObject handler) throws RemoteException;

    void a(String assetName, WrappedObject asset) throws RemoteException;

    WrappedObject k(String assetName) throws RemoteException;

    void destroy() throws RemoteException;

    void d(WrappedObject view, int value) throws RemoteException;

    void d(WrappedObject impressionView) throws RemoteException;
}
