package com.google.android.gms.common.internal.safeparcel;

/**
 * Base of the safe parcelables; none of them holds file descriptors.
 */
public abstract class AbstractSafeParcelable implements SafeParcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
