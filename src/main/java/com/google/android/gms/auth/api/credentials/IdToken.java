/*
 * Pairs an account type with an id token string and writes both as safe parcel fields 1 and 2, the
 * ids its annotations declare. IdTokenCreator is its CREATOR.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * An id token of a credential, with the account type it was issued for.
 */
@SafeParcelable.Class(creator = "IdTokenCreator")
public final class IdToken extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<IdToken> CREATOR = new IdTokenCreator();
    @SafeParcelable.Field(id = 1)
    private final String accountType;
    @SafeParcelable.Field(id = 2)
    private final String idToken;

    /**
     * Neither value is checked, so either may be null. With the false flags in writeToParcel, a
     * null value is left out of the parcel.
     */
    @SafeParcelable.Constructor
    IdToken(@SafeParcelable.Param(id = 1) String accountType, @SafeParcelable.Param(id = 2) String idToken) {
        this.accountType = accountType;
        this.idToken = idToken;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // These ids must stay in step with the annotations on the fields and on the constructor
        // parameters.
        int begin = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, accountType, false);
        SafeParcelWriter.writeString(out, 2, idToken, false);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }
}
