/*
 * A safe parcelable with no fields of its own: writing emits an empty object and reading skips
 * whatever fields the parcel holds, so any data in them is dropped.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The version information of a mediation adapter.
 */
public final class zzans extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzans> CREATOR = new Parcelable.Creator<zzans>() {
        @Override
        public zzans createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where this object's data ends.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    default:
                        // No field id is known, so every field is skipped by its size.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws if the read position does not land exactly on the end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzans();
        }

        @Override
        public zzans[] newArray(int size) {
            return new zzans[size];
        }
    };

    public zzans() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
