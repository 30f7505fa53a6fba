/*
 * Rebuilds a ConverterWrapper from a parcel. Field 1 gives the version, field 2 holds a nested
 * StringToIntConverter, and the loop runs until the end offset from the object header.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConverterWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if the parcel has no field 2, and is passed to the constructor as it is.
        StringToIntConverter stringToIntConverter = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Ids other than 1 and 2 are skipped by their encoded length, so extra fields
                    // do not break decoding.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // The nested object is decoded by StringToIntConverter.CREATOR, which runs its
                    // own header and end check.
                    stringToIntConverter = SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that the loop consumed the object exactly up to its end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConverterWrapper(version, stringToIntConverter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConverterWrapper[size];
    }
}
