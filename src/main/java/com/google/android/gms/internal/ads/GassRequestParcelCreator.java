/*
 * Rebuilds a GassRequestParcel from a safe parcel by reading field headers until the object's end,
 * keeping fields 1 to 3 and building the object from them.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a GassRequestParcel from the fields it writes.
 */
public final class GassRequestParcelCreator implements Parcelable.Creator<GassRequestParcel> {
    @Override
    public final GassRequestParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel keeps its default, so the version stays 0 and either
        // string stays null.
        int version = 0;
        String firstString = null;
        String secondString = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so a parcel that has extra fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GassRequestParcel(version, firstString, secondString);
    }

    @Override
    public final GassRequestParcel[] newArray(int size) {
        return new GassRequestParcel[size];
    }
}
