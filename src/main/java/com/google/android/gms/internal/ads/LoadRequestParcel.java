/*
 * An ad request parcel with no fields. Its writeToParcel writes only an empty safe-parcel object
 * header.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A request for an ad.
 */
public final class LoadRequestParcel extends AbstractSafeParcelable {

    public LoadRequestParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
