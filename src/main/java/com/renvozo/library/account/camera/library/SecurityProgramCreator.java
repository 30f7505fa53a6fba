/*
 * Parcelable creator for MTCamera.SecurityProgram: createFromParcel passes the parcel to the
 * SecurityProgram parcel constructor, and newArray allocates an array of the requested size.
 */
package com.renvozo.library.account.camera.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link MTCamera.SecurityProgram}
 */
final class SecurityProgramCreator implements Parcelable.Creator<MTCamera.SecurityProgram> {

    @Override
    public MTCamera.SecurityProgram createFromParcel(Parcel parcel) {
        return new MTCamera.SecurityProgram(parcel);
    }

    @Override
    public MTCamera.SecurityProgram[] newArray(int size) {
        return new MTCamera.SecurityProgram[size];
    }
}
