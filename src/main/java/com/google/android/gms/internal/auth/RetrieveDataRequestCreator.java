/*
 * Decodes a RetrieveDataRequest from a safe parcel. It loops over tagged fields until the end
 * given by the object header, keeping the version and account type and skipping all other ids.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RetrieveDataRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String accountType = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                accountType = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws when the position after the loop differs from the header's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RetrieveDataRequest(version, accountType);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new RetrieveDataRequest[size];
    }
}
