/*
 * Rebuilds a FeatureBundle from a SafeParcel-encoded parcel. It reads the object header to learn
 * the end position, then walks field headers up to that point, keeping field 1 as a Bundle and
 * field 2 as a Feature array.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureBundleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Feature[] features = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FeatureBundle(bundle, features);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Used by the Parcelable framework when reading arrays of this type; the array is created
        // empty.
        return new FeatureBundle[size];
    }
}
