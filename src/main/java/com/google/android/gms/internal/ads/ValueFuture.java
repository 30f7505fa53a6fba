/*
 * Future completed from outside: setResult passes the value, which may be null, to
 * AbstractFuture's set.
 */
package com.google.android.gms.internal.ads;

import android.support.annotation.Nullable;

final class ValueFuture<T> extends AbstractFuture<T> implements Setter<T> {

    @Override
    public final void setResult(@Nullable T value) {
        super.set(value);
    }

}
