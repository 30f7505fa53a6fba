/*
 * Rebuilds one StringToIntConverter.Entry from a parcel, which is a string key paired with an int
 * value plus a version. The loop reads fields 1 to 3 in any order until the end offset from the
 * object header.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults stay in place for any absent field: value and version become 0 and key becomes
        // null.
        int value = 0;
        int version = 0;
        String key = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unknown ids are skipped using the length stored in their header.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    key = SafeParcelReader.createString(parcel, header);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that the loop stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are in constructor order (version, key, value), which differs from the
        // order of the local declarations above.
        return new StringToIntConverter.Entry(version, key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter.Entry[size];
    }
}
