/*
 * Carries three ints across a Parcel in SafeParcelable form. writeToParcel wraps them in an object
 * header and writes each one under its field id, 1 to 3, and CREATOR builds a Params back from a
 * parcel.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Three int parameters, as ParamsCreator reads them.
 */
public final class Params extends AbstractSafeParcelable {
    /**
     * The field ids that CREATOR reads must stay in step with the ids written in writeToParcel and
     * declared on the fields.
     */
    public static final Parcelable.Creator<Params> CREATOR = new ParamsCreator();
    @SafeParcelable.Field(id = 1)
    public final int firstValue;
    @SafeParcelable.Field(id = 2)
    public final int secondValue;
    @SafeParcelable.Field(id = 3)
    public final int thirdValue;

    @SafeParcelable.Constructor
    Params(@SafeParcelable.Param(id = 1) int firstValue, @SafeParcelable.Param(id = 2) int secondValue,
            @SafeParcelable.Param(id = 3) int thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader needs the position returned here, so it can fill in the object's size
        // after the three fields are written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, firstValue);
        SafeParcelWriter.writeInt(parcel, 2, secondValue);
        SafeParcelWriter.writeInt(parcel, 3, thirdValue);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
