/*
 * Holds the values of one service request and writes them as a safe parcelable through
 * SafeParcelWriter. writeToParcel opens an object header, writes each field under the id its
 * annotation gives, then closes the header so the reader knows where the object ends. The fields
 * are final and are set only by the annotated constructor, whose parameter ids match the field
 * ids. Reference fields that are null are left out of the parcel, while the ints and the boolean
 * are always written.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * What a client asks the platform services for when it connects: the service, the caller, the
 * account and scopes, extras and the features it knows.
 */
@SafeParcelable.Class(creator = "GetServiceRequestCreator")
public class GetServiceRequest extends AbstractSafeParcelable {
    /**
     * Parcelable.Creator that Android looks up by the static name CREATOR when it reads this type
     * back from a parcel.
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int version;
    @SafeParcelable.Field(id = 2)
    private final int serviceId;
    @SafeParcelable.Field(id = 3)
    private final int clientVersion;
    @SafeParcelable.Field(id = 4)
    private final String callingPackage;
    @SafeParcelable.Field(id = 5)
    private final IBinder binder;
    @SafeParcelable.Field(id = 6)
    private final Scope[] scopes;
    @SafeParcelable.Field(id = 7)
    private final Bundle extras;
    @SafeParcelable.Field(id = 8)
    private final Account account;
    @SafeParcelable.Field(id = 10)
    private final Feature[] defaultFeatures;
    @SafeParcelable.Field(id = 11)
    private final Feature[] apiFeatures;
    @SafeParcelable.Field(id = 12)
    private final boolean flag;

    /**
     * Each parameter id matches the id of the field it fills; no field uses id 9.
     */
    @SafeParcelable.Constructor
    GetServiceRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) int serviceId,
            @SafeParcelable.Param(id = 3) int clientVersion, @SafeParcelable.Param(id = 4) String callingPackage,
            @SafeParcelable.Param(id = 5) IBinder binder, @SafeParcelable.Param(id = 6) Scope[] scopes,
            @SafeParcelable.Param(id = 7) Bundle extras, @SafeParcelable.Param(id = 8) Account account,
            @SafeParcelable.Param(id = 10) Feature[] defaultFeatures, @SafeParcelable.Param(id = 11) Feature[] apiFeatures,
            @SafeParcelable.Param(id = 12) boolean flag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Position just after the object header's size slot; finishObjectHeader needs it to write
        // the object's total size.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, serviceId);
        SafeParcelWriter.writeInt(parcel, 3, clientVersion);
        // With writeNull false, a null package, binder, scope array, extras, account or feature
        // array is skipped entirely rather than written with size 0.
        SafeParcelWriter.writeString(parcel, 4, callingPackage, false);
        SafeParcelWriter.writeIBinder(parcel, 5, binder, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, scopes, flags, false);
        SafeParcelWriter.writeBundle(parcel, 7, extras, false);
        SafeParcelWriter.writeParcelable(parcel, 8, account, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, defaultFeatures, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, apiFeatures, flags, false);
        // Stored as an int field, 1 for true and 0 for false.
        SafeParcelWriter.writeBoolean(parcel, 12, flag);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
