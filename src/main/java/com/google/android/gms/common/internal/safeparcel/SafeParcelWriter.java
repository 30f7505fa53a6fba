/*
 * Encodes safe parcelables by reserving a size slot before each field's data and patching it once
 * the data is written. beginField writes the id and a placeholder size and returns the data start;
 * finishField measures from there and writes the real size back. Every write method pairs the two,
 * and beginObjectHeader and finishObjectHeader wrap a whole object the same way, so objects can
 * nest. Null values go through writeNull, which decides between omitting the field and writing it
 * with size 0.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes a safe parcelable: an object header, then each field as its id, the size of its data and
 * the data. The size lets SafeParcelReader skip fields it does not know. A null value is left out,
 * or written with size 0 when writeNull is set.
 */
public final class SafeParcelWriter {
    /** Marks the start of an object written by this class. */
    static final int OBJECT_HEADER = 0x4f42;

    private SafeParcelWriter() {
    }

    /** Returns the position after the header, to be passed to finishObjectHeader. */
    public static int beginObjectHeader(Parcel parcel) {
        // The object header is a field whose id is OBJECT_HEADER and whose size covers all fields
        // written before finishObjectHeader.
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        // An int body is 4 bytes, so finishField records size 4; writeLong records 8.
        parcel.writeInt(value);
        finishField(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        int start = beginField(parcel, id);
        parcel.writeLong(value);
        finishField(parcel, start);
    }

    public static void writeLongObject(Parcel parcel, int id, Long value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        writeLong(parcel, id, value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // True and false become 1 and 0.
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(value);
        finishField(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringList(value);
        finishField(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeByteArray(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeBundle(value);
        finishField(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        finishField(parcel, start);
    }

    /** Written as SafeParcelReader.createTypedArray reads it: like a typed list. */
    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        // The array is written as a list view of itself, so the array and list forms share one
        // layout.
        writeTypedList(parcel, id, value == null ? null : java.util.Arrays.asList(value), writeNull);
    }

    /** Each element is preceded by 1, or is 0 when null. */
    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        if (value == null) {
            writeNull(parcel, id, writeNull);
            return;
        }
        int start = beginField(parcel, id);
        // The count is written before the elements so the reader can size its list and loop.
        parcel.writeInt(value.size());
        for (T item : value) {
            if (item == null) {
                parcel.writeInt(0);
            } else {
                // The marker 1 tells the reader an element follows; a null element is just the
                // marker 0.
                parcel.writeInt(1);
                item.writeToParcel(parcel, 0);
            }
        }
        finishField(parcel, start);
    }

    private static void writeNull(Parcel parcel, int id, boolean writeNull) {
        // With writeNull false nothing is written, so the field is absent and the reader never
        // sees its id.
        if (writeNull) {
            parcel.writeInt(id);
            parcel.writeInt(0);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        // The size is filled in by finishField once the data is written.
        parcel.writeInt(0);
        // The returned position is the first byte of the field's data, just past the placeholder
        // size.
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder slot; for example, with the id at 0, the size slot at 4 and
        // data from 8, an int ends at 12, so 12 - 8 = 4 is written there before returning to 12.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
