/*
 * Parcels as an empty safe-parcelable object: only the header is written and closed, with no
 * fields.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * How the videos of an ad play.
 */
public final class VideoOptionsParcel extends AbstractSafeParcelable {

    public VideoOptionsParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader fills in the size that beginObjectHeader left open, so the two calls
        // must pair up around any field writes.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
