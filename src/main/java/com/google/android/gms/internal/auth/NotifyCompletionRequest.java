/*
 * Parcelable request carrying an account type and an int status for the notifyCompletion call.
 * writeToParcel emits fields 1 to 3 in the safe-parcel format that NotifyCompletionRequestCreator
 * reads back. Both constructors go through the annotated one, which fixes the version at 1 and
 * requires a non-null account type.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "NotifyCompletionRequestCreator")
public final class NotifyCompletionRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NotifyCompletionRequest> CREATOR = new NotifyCompletionRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String accountType;
    @SafeParcelable.Field(id = 3)
    private final int status;

    public NotifyCompletionRequest(String accountType, int status) {
        this(1, accountType, status);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a size slot that finishObjectHeader fills once all fields are
        // written, which lets the reader find where the object ends.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeString(parcel, 2, this.accountType, false);
        SafeParcelWriter.writeInt(parcel, 3, this.status);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @SafeParcelable.Constructor
    NotifyCompletionRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String accountType, @SafeParcelable.Param(id = 3) int status) {
        // The stored version is always 1, whatever was read.
        this.version = 1;
        // Throws on a null account type, including one that was absent from the parcel.
        Preconditions.checkNotNull(accountType);
        this.accountType = accountType;
        this.status = status;
    }
}
