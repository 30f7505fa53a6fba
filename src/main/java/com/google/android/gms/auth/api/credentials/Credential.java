/*
 * Holds one saved sign-in as immutable fields and writes them as a safe parcel under ids 1 to 6, 9
 * and 10. The annotations tie each field and constructor parameter to those ids, and
 * CredentialCreator is the CREATOR. Only the id is checked on construction.
 */
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * A saved sign-in: the account id, the name and picture shown for it, its id tokens, its password
 * or account type, and the given and family names.
 */
@SafeParcelable.Class(creator = "CredentialCreator")
public final class Credential extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<Credential> CREATOR = new CredentialCreator();
    @SafeParcelable.Field(id = 1)
    private final String id;
    @SafeParcelable.Field(id = 2)
    private final String name;
    @SafeParcelable.Field(id = 3)
    private final Uri profilePictureUri;
    @SafeParcelable.Field(id = 4)
    private final List<IdToken> idTokens;
    @SafeParcelable.Field(id = 5)
    private final String password;
    @SafeParcelable.Field(id = 6)
    private final String accountType;
    /**
     * The ids jump from 6 to 9 here. The same numbers must be kept in the constructor parameters
     * and in writeToParcel.
     */
    @SafeParcelable.Field(id = 9)
    private final String givenName;
    @SafeParcelable.Field(id = 10)
    private final String familyName;

    @SafeParcelable.Constructor
    Credential(@SafeParcelable.Param(id = 1) String id, @SafeParcelable.Param(id = 2) String name,
            @SafeParcelable.Param(id = 3) Uri profilePictureUri, @SafeParcelable.Param(id = 4) List<IdToken> idTokens,
            @SafeParcelable.Param(id = 5) String password, @SafeParcelable.Param(id = 6) String accountType,
            @SafeParcelable.Param(id = 9) String givenName, @SafeParcelable.Param(id = 10) String familyName) {
        // checkNotNull throws with this message on a null id. Every other field is stored
        // unchecked and may be null.
        this.id = com.google.android.gms.common.internal.Preconditions.checkNotNull(id, "credential identifier cannot be null");
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.idTokens = idTokens;
        this.password = password;
        this.accountType = accountType;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields are written in id order between beginObjectHeader and finishObjectHeader. The
        // false flags mean a null field is left out rather than written as null.
        int begin = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, id, false);
        SafeParcelWriter.writeString(out, 2, name, false);
        // The Uri is written as a Parcelable, with the caller's flags passed through.
        SafeParcelWriter.writeParcelable(out, 3, profilePictureUri, flags, false);
        // Each IdToken in the list is written through its own writeToParcel.
        SafeParcelWriter.writeTypedList(out, 4, idTokens, false);
        SafeParcelWriter.writeString(out, 5, password, false);
        SafeParcelWriter.writeString(out, 6, accountType, false);
        SafeParcelWriter.writeString(out, 9, givenName, false);
        SafeParcelWriter.writeString(out, 10, familyName, false);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }
}
