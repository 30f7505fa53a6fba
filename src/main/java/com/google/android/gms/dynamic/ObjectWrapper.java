package com.google.android.gms.dynamic;

import android.os.IBinder;

/**
 * Boxes an object in a WrappedObject so it can be handed over Binder within this process, and
 * takes it out again.
 */
public final class ObjectWrapper<T> extends WrappedObject.Stub {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> WrappedObject wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    /**
     * Returns the boxed object, or null for a null wrapper. A wrapper from another process holds
     * no object here and is refused.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(WrappedObject wrappedObject) {
        if (wrappedObject == null) {
            return null;
        }
        IBinder binder = wrappedObject.asBinder();
        if (binder instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) binder).wrapped;
        }
        throw new IllegalArgumentException("The wrapped object does not live in this process");
    }
}
