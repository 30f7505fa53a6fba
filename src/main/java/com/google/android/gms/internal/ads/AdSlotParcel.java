/*
 * A slot parcel with no fields. writeToParcel writes just an opened and closed SafeParcel object
 * header, so nothing but the empty object crosses Binder.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The slot an ad is shown in.
 */
public final class AdSlotParcel extends AbstractSafeParcelable {

    public AdSlotParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
