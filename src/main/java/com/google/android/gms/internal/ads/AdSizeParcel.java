/*
 * Carries the width and height of an ad across Binder in SafeParcel form, as int fields 2 and 3
 * inside an object header. CREATOR reads the fields in any order and skips ids it does not know.
 * It depends on writeToParcel using the same ids, so the two must change together.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The size of an ad, in pixels.
 */
public final class AdSizeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int width = 0;
            int height = 0;
            // Reads up to the end offset taken from the header. A field that is absent keeps its
            // default of 0, so a parcel holding only field 2 set to 320 gives width 320 and height
            // 0.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        width = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        height = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // An unknown id is skipped by the length in its header, so extra fields do
                        // not break the read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Fails if reading stopped anywhere but the end offset of the object.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AdSizeParcel(width, height);
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };
    public final int width;
    public final int height;

    public AdSizeParcel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, width);
        SafeParcelWriter.writeInt(parcel, 3, height);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
