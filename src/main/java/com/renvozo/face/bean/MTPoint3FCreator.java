/*
 * Rebuilds MTPoint3F values from a Parcel by creating an empty point and letting it read its own
 * fields, and supplies typed arrays for Parcel array reads.
 */
package com.renvozo.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MTPoint3F的Parcelable.Creator
 */
final class MTPoint3FCreator implements Parcelable.Creator<MTPoint3F> {

    @Override
    public MTPoint3F createFromParcel(Parcel source) {
        MTPoint3F value = new MTPoint3F();
        value.readFromParcel(source);
        return value;
    }

    @Override
    public MTPoint3F[] newArray(int size) {
        return new MTPoint3F[size];
    }
}
