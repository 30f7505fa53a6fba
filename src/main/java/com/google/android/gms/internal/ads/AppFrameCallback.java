/*
 * Binder-capable callback interface with attach and detach hooks taking a WrappedObject, plus an
 * argument-free finish hook.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import com.google.android.gms.dynamic.WrappedObject;

public interface AppFrameCallback extends IInterface {
    void onAttach(WrappedObject p0);

    void onDetach(WrappedObject p0);

    void onFinish();
}
