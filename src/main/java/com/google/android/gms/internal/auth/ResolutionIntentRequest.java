/*
 * Carries an account type and a pending intent to the account transfer service as a safe
 * parcelable with a version field; both values are required and checked when the object is built.
 */
package com.google.android.gms.internal.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Hands the service the intent that resolves a transfer of one account type.
 */
@SafeParcelable.Class(creator = "ResolutionIntentRequestCreator")
public final class ResolutionIntentRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolutionIntentRequest> CREATOR = new ResolutionIntentRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String accountType;
    @SafeParcelable.Field(id = 3)
    private final PendingIntent pendingIntent;

    /**
     * The public entry point always passes version 1.
     */
    public ResolutionIntentRequest(String accountType, PendingIntent pendingIntent) {
        this(1, accountType, pendingIntent);
    }

    @SafeParcelable.Constructor
    ResolutionIntentRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String accountType,
            @SafeParcelable.Param(id = 3) PendingIntent pendingIntent) {
        // Stores 1 whatever version was passed, so a parceled request is written back with version
        // 1.
        this.version = 1;
        // checkNotNull throws a NullPointerException on null, so neither field is null after
        // construction.
        this.accountType = Preconditions.checkNotNull(accountType);
        this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // The false flag omits the field when null, which the constructor already rules out.
        SafeParcelWriter.writeString(parcel, 2, this.accountType, false);
        // The caller's flags are passed on to the pending intent's own writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 3, this.pendingIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
