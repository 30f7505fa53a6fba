/*
 * Parcels an object with no fields of its own, because writeToParcel opens an object header and
 * closes it at once without writing anything between the two calls.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Ties the ad requests of one page together.
 */
public final class CorrelatorParcel extends AbstractSafeParcelable {

    public CorrelatorParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // finishObjectHeader needs the position beginObjectHeader returned to fill in the object's
        // length.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
