/*
 * Holds a feature's name and version and writes them into a parcel as fields 1 and 2 inside one
 * object header, which FeatureCreator reads back by the same ids.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A named, versioned capability that a service offers and a call may need.
 */
@SafeParcelable.Class(creator = "FeatureCreator")
public class Feature extends AbstractSafeParcelable {
    /**
     * Android's parcel machinery looks up this static CREATOR to rebuild a Feature, so the ids
     * FeatureCreator reads must stay those written below.
     */
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    @SafeParcelable.Field(id = 1, getter = "getName")
    private final String name;
    @SafeParcelable.Field(id = 2, getter = "getVersion")
    private final long version;

    @SafeParcelable.Constructor
    public Feature(@SafeParcelable.Param(id = 1) String name, @SafeParcelable.Param(id = 2) long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // A Feature named "x" with version 3 prints as "Feature{name=x, version=3}"; a null name
        // prints as "null".
        return "Feature{name=" + name + ", version=" + version + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The id, not the write order, decides which field a value fills on reading, so changing
        // an id here breaks parcels read with the old one.
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeLong(parcel, 2, version);
        // Passes back the position beginObjectHeader returned, closing this object so the reader's
        // validateObjectHeader can find where it ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
