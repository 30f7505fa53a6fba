/*
 * Holds one 3D point as three public floats and moves it through a Parcel. writeToParcel and
 * readFromParcel use the same x, y, z order, so any change to one must be made in the other.
 */
package com.renvozo.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of the 3D face points.
 */
public class MTPoint3F implements Parcelable {

    public static final Parcelable.Creator<MTPoint3F> CREATOR = new MTPoint3FCreator();

    public float x;
    public float y;
    public float z;

    public MTPoint3F() {
    }

    public MTPoint3F(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void readFromParcel(Parcel source) {
        x = source.readFloat();
        y = source.readFloat();
        z = source.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(z);
    }

    @Override
    public int describeContents() {
        // Zero, because the point holds no file descriptors.
        return 0;
    }
}
