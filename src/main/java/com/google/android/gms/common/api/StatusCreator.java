/*
 * Rebuilds a Status from a parcel by reading field headers up to the object's end: id 1 is the
 * status code, 2 the message, 3 a PendingIntent and 1000 the version code.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a Status from the fields Status.writeToParcel writes.
 */
public final class StatusCreator implements Parcelable.Creator<Status> {
    @Override
    public final Status createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // If field 1 is absent the code stays 0, which StatusCodes names SUCCESS.
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // The PendingIntent is rebuilt through the platform's own
                    // PendingIntent.CREATOR; it stays null when field 3 is absent.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                // The version code sits at id 1000, apart from the data fields.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the version code first, so its argument order differs from the
        // field ids.
        return new Status(versionCode, statusCode, statusMessage, pendingIntent);
    }

    @Override
    public final Status[] newArray(int size) {
        return new Status[size];
    }
}
