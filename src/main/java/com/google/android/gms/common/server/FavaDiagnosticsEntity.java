/*
 * Carries a label string and a count across process boundaries as a versioned safe-parcel object.
 * writeToParcel stores version, label and count under field ids 1, 2 and 3, and
 * FavaDiagnosticsEntityCreator reads those same ids back through the annotated three-argument
 * constructor.
 */
package com.google.android.gms.common.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "FavaDiagnosticsEntityCreator")
@com.google.android.gms.common.annotation.KeepForSdk
public class FavaDiagnosticsEntity extends AbstractSafeParcelable implements ReflectedParcelable {
    @com.google.android.gms.common.annotation.KeepForSdk
    public static final Parcelable.Creator<FavaDiagnosticsEntity> CREATOR = new FavaDiagnosticsEntityCreator();
    @SafeParcelable.Field(id =  2)
    private final String label;
    @SafeParcelable.Field(id =  3)
    private final int count;
    @SafeParcelable.VersionField(id =  1)
    private final int version;

    @com.google.android.gms.common.annotation.KeepForSdk
    public FavaDiagnosticsEntity(String label, int count) {
        // Objects built in code are always stamped version 1, which is written as field 1.
        this.version = 1;
        this.label = label;
        this.count = count;
    }

    @SafeParcelable.Constructor
    public FavaDiagnosticsEntity(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String label,
            @SafeParcelable.Param(id = 3) int count) {
        this.version = version;
        this.label = label;
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start offset lets finishObjectHeader record the object's total length, so
        // every field write has to sit between these two calls.
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Passing false means a null label is left out of the parcel, and the creator then keeps
        // its null default.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, this.label, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.count);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
