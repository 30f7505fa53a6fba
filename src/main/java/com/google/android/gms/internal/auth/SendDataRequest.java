/*
 * Parcelable request for sendData carrying an account type and a byte payload as safe-parcel
 * fields 2 and 3, with the version as field 1. SendDataRequestCreator reads the same ids back.
 * Both constructors reach the annotated one, which pins the version to 1 and requires both values
 * to be non-null.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "SendDataRequestCreator")
public final class SendDataRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SendDataRequest> CREATOR = new SendDataRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String accountType;
    @SafeParcelable.Field(id = 3)
    private final byte[] data;

    public SendDataRequest(String accountType, byte[] bytes) {
        this(1, accountType, bytes);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeString(parcel, 2, this.accountType, false);
        // The array written is the same reference the constructor stored without copying, so
        // changes the caller makes before writing show up in the parcel.
        SafeParcelWriter.writeByteArray(parcel, 3, this.data, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @SafeParcelable.Constructor
    SendDataRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String accountType, @SafeParcelable.Param(id = 3) byte[] bytes) {
        // The stored version is always 1, whatever was read.
        this.version = 1;
        Preconditions.checkNotNull(accountType);
        this.accountType = accountType;
        // An empty array passes; only null throws.
        Preconditions.checkNotNull(bytes);
        this.data = bytes;
    }
}
