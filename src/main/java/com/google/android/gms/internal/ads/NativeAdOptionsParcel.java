/*
 * A native-ad options parcel with no fields. Its writeToParcel writes only an empty safe-parcel
 * object header.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * How a native ad is loaded.
 */
public final class NativeAdOptionsParcel extends AbstractSafeParcelable {

    public NativeAdOptionsParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
