/*
 * Rebuilds a Feature from a parcel: it reads the object header to learn where the object ends,
 * then reads field headers one by one and dispatches on their ids until that end.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a Feature from the fields Feature.writeToParcel writes.
 */
public final class FeatureCreator implements Parcelable.Creator<Feature> {
    @Override
    public final Feature createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults survive when a field is absent, so a parcel without field 1 gives a null
        // name and one without field 2 gives version 0.
        String name = null;
        long version = 0;
        // If an id repeats, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    version = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, version);
    }

    @Override
    public final Feature[] newArray(int size) {
        return new Feature[size];
    }
}
