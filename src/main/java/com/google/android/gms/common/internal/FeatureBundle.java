/*
 * Pairs a Bundle with an array of Features and writes them into a parcel inside one object header,
 * as field 1 and field 2. The fields are final and have no getters, so only code in this package
 * reads them.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * The extras a service sends when it is connected, with the features it offers.
 */
@SafeParcelable.Class(creator = "FeatureBundleCreator")
public final class FeatureBundle extends AbstractSafeParcelable {
    /**
     * FeatureBundleCreator must read id 1 as a Bundle and id 2 as a Feature array to match
     * writeToParcel.
     */
    public static final Parcelable.Creator<FeatureBundle> CREATOR = new FeatureBundleCreator();
    @SafeParcelable.Field(id = 1)
    final Bundle bundle;
    @SafeParcelable.Field(id = 2)
    final Feature[] features;

    @SafeParcelable.Constructor
    FeatureBundle(@SafeParcelable.Param(id = 1) Bundle bundle, @SafeParcelable.Param(id = 2) Feature[] features) {
        this.bundle = bundle;
        this.features = features;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, bundle, false);
        // The flags are passed on to the write of each Feature in the array.
        SafeParcelWriter.writeTypedArray(parcel, 2, features, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
