/*
 * Callable that returns a Boolean which is true only when external storage reports the exact state
 * "mounted"; read-only and unmounted states give false.
 */
package com.google.android.gms.internal.ads;

import android.os.Environment;

import java.util.concurrent.Callable;

final class ExternalStorageMountedCheck implements Callable {

    @Override
    public final Object call() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

}
