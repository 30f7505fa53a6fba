/*
 * Sends one required account type to the account transfer service as a safe parcelable, written
 * with version 1 and the type under field ids 1 and 2.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Starts the transfer of the accounts of one account type.
 */
public final class StartTransferRequest extends AbstractSafeParcelable {
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String accountType;

    public StartTransferRequest(String accountType) {
        this.version = 1;
        // A null account type fails here with a NullPointerException instead of reaching the
        // parcel.
        this.accountType = Preconditions.checkNotNull(accountType);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // The ids written here must match the annotations on the fields.
        SafeParcelWriter.writeString(parcel, 2, this.accountType, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
