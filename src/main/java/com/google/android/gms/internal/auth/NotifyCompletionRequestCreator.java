/*
 * Rebuilds a NotifyCompletionRequest from a safe parcel. It reads tagged fields in any order until
 * the object's end, then calls the annotated constructor.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NotifyCompletionRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand in for absent fields. A parcel without field 2 leaves accountType
        // null, and the constructor's null check then throws.
        int version = 0;
        String accountType = null;
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                accountType = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                // Unknown field ids are skipped by their recorded size, so parcels that carry
                // extra fields still decode.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                status = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NotifyCompletionRequest(version, accountType, status);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new NotifyCompletionRequest[size];
    }
}
