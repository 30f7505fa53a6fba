/*
 * Rebuilds TokenData from a SafeParcel-encoded Parcel. It walks the field headers up to the
 * object's end offset and keeps each value by field id.
 */
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's data stops. The loop below reads
        // only up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null, 0 or false.
        String token = null;
        Long expirationTimeSecs = null;
        ArrayList<String> grantedScopes = null;
        String scopeData = null;
        int version = 0;
        boolean cached = false;
        boolean refreshed = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The id picks the target variable. If an id repeats, the later value overwrites the
            // earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // The expiration time is read as a Long object, so it stays null when absent
                    // rather than becoming 0.
                    expirationTimeSecs = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 4:
                    cached = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    refreshed = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    grantedScopes = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    scopeData = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped over rather than rejected, which keeps the
                    // read position aligned for the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // After the loop, the read position is checked against end before the TokenData is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenData(version, token, expirationTimeSecs, cached, refreshed, grantedScopes, scopeData);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates a typed TokenData array, as Parcelable.Creator requires for array unmarshalling.
        return new TokenData[size];
    }
}
