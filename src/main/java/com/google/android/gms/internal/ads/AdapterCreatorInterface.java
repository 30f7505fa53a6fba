package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Creates the mediation adapters of the given class names.
 */
public interface AdapterCreatorInterface extends IInterface {
    MediationAdapterInterface createAdapter(String adapterClassName) throws RemoteException;

    boolean m(String adapterClassName) throws RemoteException;

    RtbAdapterInterface createRtbAdapter(String adapterClassName) throws RemoteException;
}
