/*
 * Rebuilds a Params from a SafeParcel-encoded parcel. The object header gives the end position,
 * and the loop reads field headers until that position. Ids 1, 2 and 3 are read as ints, and every
 * other id is skipped.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay 0, so an object with no fields yields Params(0, 0,
        // 0).
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                secondValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
                // still decodes.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                thirdValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end found from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Params(firstValue, secondValue, thirdValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Params[i];
    }
}
