/*
 * Parcelable.Creator for ImageStateFlags: it rebuilds an instance through the parcel constructor
 * and allocates typed arrays.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageStateFlagsCreator implements Parcelable.Creator<ImageStateFlags> {
    ImageStateFlagsCreator() {
    }

    @Override
    public ImageStateFlags createFromParcel(Parcel parcel) {
        return new ImageStateFlags(parcel);
    }

    @Override
    public ImageStateFlags[] newArray(int size) {
        // Every element of the new array starts as null.
        return new ImageStateFlags[size];
    }
}
