/*
 * Holds a URL and a request body with a fixed version of 1, and writes all three as a safe parcel.
 */
package com.google.android.gms.auth.api.proxy;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * An HTTP request to send through the proxy: its URL and body.
 */
public final class ProxyRequest extends AbstractSafeParcelable {
    /**
     * The version uses id 1000, apart from the data fields 1 and 2. The constructor always sets it
     * to 1.
     */
    @SafeParcelable.VersionField(id = 1000)
    private final int version;
    @SafeParcelable.Field(id = 1)
    private final String url;
    @SafeParcelable.Field(id = 2)
    private final byte[] body;

    public ProxyRequest(String url, byte[] body) {
        this.version = 1;
        this.url = url;
        this.body = body;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, url, false);
        SafeParcelWriter.writeByteArray(parcel, 2, body, false);
        // Written after the data fields. Each field carries its own id in its header, so a reader
        // finds it by id rather than by position.
        SafeParcelWriter.writeInt(parcel, 1000, version);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
