/*
 * Rebuilds MTCamera.SecurityProgram objects from a parcel through the class's Parcel constructor,
 * and makes empty typed arrays of it for the parcelable machinery.
 */
package com.renvozo.library.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link MTCamera.SecurityProgram} back from a parcel.
 */
class SecurityProgramCreator implements Parcelable.Creator<MTCamera.SecurityProgram> {

    @Override
    public MTCamera.SecurityProgram createFromParcel(Parcel source) {
        return new MTCamera.SecurityProgram(source);
    }

    @Override
    public MTCamera.SecurityProgram[] newArray(int size) {
        return new MTCamera.SecurityProgram[size];
    }
}
