/*
 * Rebuilds a StringToIntConverter from a parcel. Field 1 gives the version and field 2 holds a
 * typed list of Entry objects, which are read until the end offset from the object header.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        // The list stays null, not empty, when field 2 is missing, and the constructor receives
        // that null.
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // Each element of the list is rebuilt by Entry.CREATOR, the creator for the
                    // Entry type.
                    entries = SafeParcelReader.createTypedList(parcel, header, StringToIntConverter.Entry.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that decoding ended exactly at this object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringToIntConverter(version, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter[size];
    }
}
