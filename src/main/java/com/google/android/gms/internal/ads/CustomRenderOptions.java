/*
 * Parcels a render-options object with no fields, because writeToParcel writes only an empty
 * safe-parcel object header.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * How an ad with a custom template is rendered.
 */
public final class CustomRenderOptions extends AbstractSafeParcelable {

    public CustomRenderOptions() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to record the
        // length, so the two calls must stay paired.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
