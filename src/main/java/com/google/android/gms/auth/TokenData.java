/*
 * Holds an auth token with its expiry in seconds, cache and refresh flags, granted scopes and
 * scope data as immutable fields. The annotations map each field and constructor parameter to a
 * safe parcel field id. TokenDataCreator is the CREATOR, and writeToParcel writes the same ids 1
 * to 7 in order.
 */
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * An auth token with its expiry, whether it came from the cache or was just refreshed, the scopes
 * it grants and the scope data.
 */
@SafeParcelable.Class(creator = "TokenDataCreator")
public class TokenData extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<TokenData> CREATOR = new TokenDataCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String token;
    @SafeParcelable.Field(id = 3)
    private final Long expirationTimeSecs;
    @SafeParcelable.Field(id = 4)
    private final boolean cached;
    @SafeParcelable.Field(id = 5)
    private final boolean refreshed;
    @SafeParcelable.Field(id = 6)
    private final List<String> grantedScopes;
    @SafeParcelable.Field(id = 7)
    private final String scopeData;

    @SafeParcelable.Constructor
    TokenData(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String token,
            @SafeParcelable.Param(id = 3) Long expirationTimeSecs, @SafeParcelable.Param(id = 4) boolean cached,
            @SafeParcelable.Param(id = 5) boolean refreshed, @SafeParcelable.Param(id = 6) List<String> grantedScopes,
            @SafeParcelable.Param(id = 7) String scopeData) {
        this.version = version;
        // checkNotEmpty rejects a null or empty token with this message, so a constructed
        // TokenData always holds a non-empty token.
        this.token = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token, "token must not be empty");
        this.expirationTimeSecs = expirationTimeSecs;
        this.cached = cached;
        this.refreshed = refreshed;
        this.grantedScopes = grantedScopes;
        this.scopeData = scopeData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // These field ids must match the annotations on the fields and on the constructor
        // parameters. The version goes first as field 1.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.writeLongObject(parcel, 3, expirationTimeSecs, false);
        SafeParcelWriter.writeBoolean(parcel, 4, cached);
        SafeParcelWriter.writeBoolean(parcel, 5, refreshed);
        SafeParcelWriter.writeStringList(parcel, 6, grantedScopes, false);
        SafeParcelWriter.writeString(parcel, 7, scopeData, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
