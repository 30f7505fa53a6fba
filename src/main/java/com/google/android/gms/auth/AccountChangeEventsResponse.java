/*
 * Carries a list of account change events as Bundles and moves it through a safe parcel under
 * field 2. CREATOR reads the parcel back field by field. The constructor turns a missing list into
 * an empty one, so getEvents never returns null.
 */
package com.google.android.gms.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The change events of an account, each as a Bundle, oldest first.
 */
public class AccountChangeEventsResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEventsResponse> CREATOR = new Parcelable.Creator<AccountChangeEventsResponse>() {
        @Override
        public AccountChangeEventsResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ArrayList<Bundle> events = null;
            // Reads headers until the end offset from validateObjectHeader and skips any field
            // other than 2. If field 2 is absent, events stays null and the constructor supplies
            // an empty list.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 2) {
                    events = SafeParcelReader.createTypedList(parcel, header, Bundle.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Checks that reading stopped exactly at the object's end before building the result.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AccountChangeEventsResponse(events);
        }

        @Override
        public AccountChangeEventsResponse[] newArray(int size) {
            return new AccountChangeEventsResponse[size];
        }
    };
    private final List<Bundle> events;

    public AccountChangeEventsResponse(List<Bundle> events) {
        this.events = events == null ? Collections.<Bundle>emptyList() : events;
    }

    public List<Bundle> getEvents() {
        return events;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 2, events, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
