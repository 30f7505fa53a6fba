/*
 * A parcelable holding a version number and two strings. writeToParcel stores them under field ids
 * 1 to 3, matching the ids on the annotated constructor that the named creator uses to rebuild the
 * object. The public two-string constructor always sets the version to 1.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GassRequestParcelCreator")
public final class GassRequestParcel extends AbstractSafeParcelable {
    /**
     * Android uses this creator to read the object back from a Parcel, filling the constructor
     * parameters by field id.
     */
    public static final Parcelable.Creator<GassRequestParcel> CREATOR = new GassRequestParcelCreator();

    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final String firstString;
    @SafeParcelable.Field(id = 3)
    private final String secondString;

    @SafeParcelable.Constructor
    GassRequestParcel(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String firstString, @SafeParcelable.Param(id = 3) String secondString) {
        this.version = version;
        this.firstString = firstString;
        this.secondString = secondString;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so finishObjectHeader can write the total size once all
        // fields are written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // With the null flag false, a null string is left out of the parcel instead of being
        // written as an explicit null; the same applies to field 3.
        SafeParcelWriter.writeString(parcel, 2, this.firstString, false);
        SafeParcelWriter.writeString(parcel, 3, this.secondString, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public GassRequestParcel(String firstString, String secondString) {
        this(1, firstString, secondString);
    }
}
