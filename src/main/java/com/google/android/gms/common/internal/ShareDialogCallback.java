package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A callback the platform services call back over Binder.
 */
public interface ShareDialogCallback extends IInterface {

    /** Local side: the object the remote side calls. */
    abstract class Stub extends Binder implements ShareDialogCallback {
        static final String DESCRIPTOR = "com.google.android.gms.common.internal.ShareDialogCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
