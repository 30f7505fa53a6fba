/*
 * Parcelable request that carries only an account type for the retrieveData call. It is written as
 * safe-parcel fields 1 and 2 and read back by RetrieveDataRequestCreator. Both constructors end in
 * the annotated one, which pins the version to 1 and requires a non-null account type.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RetrieveDataRequestCreator")
public final class RetrieveDataRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RetrieveDataRequest> CREATOR = new RetrieveDataRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String accountType;

    public RetrieveDataRequest(String accountType) {
        this(1, accountType);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // With false, a null string would be omitted rather than written as null; the constructor
        // already rules out null.
        SafeParcelWriter.writeString(parcel, 2, this.accountType, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @SafeParcelable.Constructor
    RetrieveDataRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String accountType) {
        // The stored version is always 1, whatever was read.
        this.version = 1;
        // Throws on null, including for a parcel that lacks field 2.
        Preconditions.checkNotNull(accountType);
        this.accountType = accountType;
    }
}
