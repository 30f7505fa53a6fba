package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Turns an input into the future of a result.
 */
interface Function<I, O> {
    Future<O> apply(I input) throws RemoteException;
}
