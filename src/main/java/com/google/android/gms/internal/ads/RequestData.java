/*
 * Wraps one url string as a SafeParcelable, written as field 1 inside an object header.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A request for an asset of the HTTP cache: its url.
 */
public final class RequestData extends AbstractSafeParcelable {
    public final String url;

    public RequestData(String url) {
        this.url = url;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null url is left out of the parcel, instead of being written as an
        // empty field entry.
        SafeParcelWriter.writeString(parcel, 1, url, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
