/*
 * Wraps a single string-to-int converter so it can be parcelled, writing a version int under id 1
 * and the converter under id 2. New wrappers come from wrap, which builds them through the private
 * constructor with version 1. ConverterWrapperCreator rebuilds them through the package-private
 * constructor with whatever it read. getConverter returns the converter as a generic field
 * converter.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse;

/**
 * Lets a StringToIntConverter travel through a parcel as one typed field.
 */
@SafeParcelable.Class(creator = "ConverterWrapperCreator")
public final class ConverterWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConverterWrapper> CREATOR = new ConverterWrapperCreator();
    @SafeParcelable.Field(getter = "getStringToIntConverter", id =  2)
    private final StringToIntConverter converter;
    @SafeParcelable.VersionField(id =  1)
    private final int version;

    /**
     * Package-private, for the creator in this package. It stores version and converter exactly as
     * read, so converter may be null and version may be 0.
     */
    @SafeParcelable.Constructor
    ConverterWrapper(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) StringToIntConverter converter) {
        this.version = version;
        this.converter = converter;
    }

    /**
     * Only StringToIntConverter is accepted; any other converter type throws
     * IllegalArgumentException.
     */
    public static ConverterWrapper wrap(FastJsonResponse.FieldConverter<?, ?> converter) {
        if (converter instanceof StringToIntConverter) {
            // The instanceof check above guarantees this cast succeeds.
            return new ConverterWrapper((StringToIntConverter) converter);
        }
        throw new IllegalArgumentException("Unsupported safe parcelable field converter class.");
    }

    /**
     * Throws IllegalStateException when no converter is held, for example after reading a parcel
     * without field 2.
     */
    public final FastJsonResponse.FieldConverter<?, ?> getConverter() {
        StringToIntConverter stringToIntConverter = this.converter;
        if (stringToIntConverter != null) {
            return stringToIntConverter;
        }
        throw new IllegalStateException("There was no converter wrapped in this ConverterWrapper.");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.version);
        // The flags are passed on to the nested converter's write.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.converter, flags, false);
        // Passing the start value from beginObjectHeader lets the writer record where this object
        // ends, which the creator's validateObjectHeader later reads as its end bound.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Reached only through wrap, so every wrapper built in code has version 1.
     */
    private ConverterWrapper(StringToIntConverter converter) {
        this.version = 1;
        this.converter = converter;
    }
}
