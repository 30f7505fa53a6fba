/*
 * Carries an HTTP status code and a response body, both public and final, and moves them through a
 * safe parcel under ids 1 and 2. CREATOR reads fields by id until the object's end, skipping any
 * unknown ones, and then builds the response through the public constructor.
 */
package com.google.android.gms.auth.api.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * The response of a proxied request: its HTTP status code and body.
 */
public final class ProxyResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyResponse> CREATOR = new Parcelable.Creator<ProxyResponse>() {
        @Override
        public ProxyResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Defaults used when a field is missing from the parcel: status 0 and a null body.
            int statusCode = 0;
            byte[] body = null;
            // Runs while the position is before the end offset from validateObjectHeader. A later
            // field with the same id overwrites an earlier one.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        statusCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        body = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Checks that reading ended exactly at the object's end before returning.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ProxyResponse(statusCode, body);
        }

        @Override
        public ProxyResponse[] newArray(int size) {
            return new ProxyResponse[size];
        }
    };

    @SafeParcelable.Field(id = 1)
    public final int statusCode;
    @SafeParcelable.Field(id = 2)
    public final byte[] body;

    public ProxyResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, statusCode);
        // The false flag leaves a null body out of the parcel, and the reader then keeps its
        // default of null.
        SafeParcelWriter.writeByteArray(parcel, 2, body, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
