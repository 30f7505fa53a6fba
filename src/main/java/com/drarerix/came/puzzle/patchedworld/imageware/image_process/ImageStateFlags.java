/*
 * Parcelable set of image-state booleans plus a path string, with defaults set in the no-argument
 * constructor. writeToParcel writes each boolean as one byte and the path as a string, in a fixed
 * order. The parcel constructor reads them back in that same order, and CREATOR hands parcels to
 * that constructor.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import android.os.Parcel;
import android.os.Parcelable;

class ImageStateFlags implements Parcelable {
    public boolean original;
    public boolean scaled;
    public boolean keepFile;
    public boolean ready;
    public boolean keepBitmap;
    public String path;
    public boolean loaded;
    public boolean dirty;

    public ImageStateFlags() {
        this.original = false;
        this.scaled = false;
        this.keepFile = true;
        this.ready = false;
        this.keepBitmap = true;
        this.path = "";
        this.loaded = false;
        this.dirty = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each boolean is written as 1 or 0; the reading side treats any nonzero byte as true.
        parcel.writeByte((byte)(this.original ? 1 : 0));
        parcel.writeByte((byte)(this.scaled ? 1 : 0));
        parcel.writeByte((byte)(this.keepFile ? 1 : 0));
        parcel.writeByte((byte)(this.ready ? 1 : 0));
        parcel.writeByte((byte)(this.keepBitmap ? 1 : 0));
        parcel.writeString(this.path);
        parcel.writeByte((byte)(this.loaded ? 1 : 0));
        parcel.writeByte((byte)(this.dirty ? 1 : 0));
    }

    protected ImageStateFlags(Parcel parcel) {
        // Defaults are assigned first, then each one is overwritten from the parcel.
        this.original = false;
        this.scaled = false;
        this.keepFile = true;
        this.ready = false;
        this.keepBitmap = true;
        this.path = "";
        this.loaded = false;
        this.dirty = false;
        // The read order must match writeToParcel exactly: original, scaled, keepFile, ready,
        // keepBitmap, path, loaded, dirty. Any shift misreads every later field.
        this.original = parcel.readByte() != 0;
        this.scaled = parcel.readByte() != 0;
        this.keepFile = parcel.readByte() != 0;
        this.ready = parcel.readByte() != 0;
        this.keepBitmap = parcel.readByte() != 0;
        // If a null path was written, for example after ImageProcessTask.reset, readString gives
        // null back.
        this.path = parcel.readString();
        this.loaded = parcel.readByte() != 0;
        this.dirty = parcel.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ImageStateFlags> CREATOR = new ImageStateFlagsCreator();
}
