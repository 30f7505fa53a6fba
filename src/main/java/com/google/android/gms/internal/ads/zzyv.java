/*
 * Parcels as an empty safe-parcelable object with no fields.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A setting of an ad manager.
 */
public final class zzyv extends AbstractSafeParcelable {

    public zzyv() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Begins and closes the header with nothing between, leaving only the object's size.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
