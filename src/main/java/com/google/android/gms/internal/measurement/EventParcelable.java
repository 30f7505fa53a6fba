/*
 * Carries no data over a binder. Writing emits only an empty safe-parcel object header, and
 * reading walks the fields inside that header, skips every one, and then builds a fresh instance.
 */
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * What the measurement service is started with when an activity is created.
 */
public final class EventParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcelable> CREATOR = new Parcelable.Creator<EventParcelable>() {
        @Override
        public EventParcelable createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                // No field ids are handled, so each field another writer put in is skipped by the
                // length in its header, which leaves the position at the next field.
                switch (SafeParcelReader.getFieldId(header)) {
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws unless the reads ended exactly at the end of the object.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EventParcelable();
        }

        @Override
        public EventParcelable[] newArray(int size) {
            return new EventParcelable[size];
        }
    };

    public EventParcelable() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Begin and finish with nothing between them, so the recorded object length is zero.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
