/*
 * Parcelable factory for FaceLiftParams: createFromParcel delegates to the Parcel constructor, and
 * newArray allocates an empty typed array.
 */
package com.elrovio.camera.param;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceLiftParamsCreator implements Parcelable.Creator<FaceLiftParams> {
    @Override
    public FaceLiftParams createFromParcel(Parcel in) {
        return new FaceLiftParams(in);
    }

    @Override
    public FaceLiftParams[] newArray(int size) {
        return new FaceLiftParams[size];
    }
}
