/*
 * Reads and writes as an empty safe-parcelable object: createFromParcel walks the object's fields
 * only to skip them and always builds a fresh instance with no data.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The size of an ad.
 */
public final class zzwf extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzwf> CREATOR = new Parcelable.Creator<zzwf>() {
        @Override
        public zzwf createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Runs until the read position reaches the end the header declared.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    default:
                        // Each header carries its field's size, which lets the field be skipped
                        // without knowing its type.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The result is the same whatever the parcel held.
            return new zzwf();
        }

        @Override
        public zzwf[] newArray(int size) {
            return new zzwf[size];
        }
    };

    public zzwf() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
