/*
 * Holds an account name and a starting event index, which are set through chained setters, and
 * writes them with a fixed version as a safe parcel.
 */
package com.google.android.gms.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Asks for the change events of an account, from the given event index on.
 */
public class AccountChangeEventsRequest extends AbstractSafeParcelable {
    /**
     * Fixed at 1 and written as field 1, ahead of the index and the name.
     */
    private final int version = 1;
    private int eventIndex;
    private String accountName;

    public AccountChangeEventsRequest setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public AccountChangeEventsRequest setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position that beginObjectHeader returns must be passed to finishObjectHeader after
        // all the fields are written. Field ids 1 to 3 are what a reader matches on.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, eventIndex);
        SafeParcelWriter.writeString(parcel, 3, accountName, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
