/*
 * Maps strings to ints in both directions for use as a field converter. convert turns a string
 * into its int, and convertBack turns an int into its string; each falls back to the "gms_unknown"
 * key when a lookup misses. addMapping updates the forward HashMap and the reverse SparseArray
 * together and returns this, so calls can be chained. For parcelling, writeToParcel flattens the
 * forward map into Entry objects, and the parcel constructor replays each Entry through addMapping
 * to rebuild both maps.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Two-way mapping between strings and ints. The map is parcelled as a list of Entry objects under
 * id 2.
 */
@SafeParcelable.Class(creator = "StringToIntConverterCreator")
@com.google.android.gms.common.annotation.KeepForSdk
public final class StringToIntConverter extends AbstractSafeParcelable implements FastJsonResponse.FieldConverter {
    public static final Parcelable.Creator<StringToIntConverter> CREATOR = new StringToIntConverterCreator();
    /**
     * The forward map and reverseMap are kept in step only through addMapping.
     */
    private final HashMap<String, Integer> map;
    @SafeParcelable.Field(getter = "getSerializedMap", id =  2)
    private final ArrayList<Entry> serializedMap;
    private final SparseArray<String> reverseMap;
    @SafeParcelable.VersionField(id =  1)
    private final int version;

    /**
     * One key and value pair, used only to carry the map through a parcel.
     */
    @SafeParcelable.Class(creator = "StringToIntConverterEntryCreator")
    public static final class Entry extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Entry> CREATOR = new StringToIntConverterEntryCreator();
        @SafeParcelable.Field(id =  3)
        final int value;
        @SafeParcelable.Field(id =  2)
        final String key;
        @SafeParcelable.VersionField(id =  1)
        private final int version;

        /**
         * Rebuilds an Entry from parcel data with version, key and value as read, so key may be
         * null if field 2 was absent.
         */
        @SafeParcelable.Constructor
        Entry(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String key,
                @SafeParcelable.Param(id = 3) int value) {
            this.version = version;
            this.key = key;
            this.value = value;
        }

        /**
         * Used by writeToParcel for each map key; the version is fixed at 1.
         */
        Entry(String key, int value) {
            this.version = 1;
            this.key = key;
            this.value = value;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.version);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, this.key, false);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.value);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
        }
    }

    /**
     * Entries are replayed in list order, so a later entry wins on clashes. For example,
     * (a,1),(b,1) gives map {a=1, b=1} but reverseMap {1=b}. The list itself is not kept.
     */
    @SafeParcelable.Constructor
    StringToIntConverter(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) ArrayList<Entry> entries) {
        this.version = version;
        this.map = new HashMap<>();
        this.reverseMap = new SparseArray<>();
        this.serializedMap = null;
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Entry entry = entries.get(index);
            index++;
            addMapping(entry.key, entry.value);
        }
    }

    @Override
    public final int getTypeOut() {
        return 0;
    }

    @Override
    public final int getTypeIn() {
        return 7;
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public final StringToIntConverter addMapping(String key, int value) {
        // Re-adding a key overwrites its value in map but leaves the old reverse entry in place.
        // For example, addMapping("a",1) then addMapping("a",2) leaves reverseMap {1=a, 2=a}, so
        // convertBack(1) still returns "a".
        this.map.put(key, Integer.valueOf(value));
        this.reverseMap.put(value, key);
        return this;
    }

    @Override
    public final Object convertBack(Object value) {
        // The value must be an Integer: any other type throws ClassCastException, and null throws
        // NullPointerException at intValue.
        Integer number = (Integer) value;
        String key = this.reverseMap.get(number.intValue());
        // On a miss this returns "gms_unknown" only when that string is a key of the forward map,
        // and null otherwise. For example, with only ("a",1) mapped, convertBack(5) is null; after
        // addMapping("gms_unknown",0) it returns "gms_unknown".
        if (key != null || !this.map.containsKey("gms_unknown")) {
            return key;
        }
        return "gms_unknown";
    }

    @Override
    public final Object convert(Object value) {
        // A non-String value throws ClassCastException here.
        String key = (String) value;
        Integer number = this.map.get(key);
        if (number != null) {
            return number;
        }
        // Unmapped strings fall back to the "gms_unknown" entry, or null if there is none.
        return this.map.get("gms_unknown");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Entries come from map, not reverseMap, in HashMap iteration order, so their order in the
        // parcel is not fixed.
        ArrayList entries = new ArrayList();
        for (String key : this.map.keySet()) {
            // Only keys of the forward map are written, so reverse entries left behind by
            // overwritten keys are lost. For example, after ("a",1) then ("a",2), only (a,2)
            // reaches the parcel.
            entries.add(new Entry(key, this.map.get(key).intValue()));
        }
        // Written as a typed list so StringToIntConverterCreator can rebuild each element with
        // Entry.CREATOR.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedList(parcel, 2, entries, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public StringToIntConverter() {
        this.version = 1;
        this.map = new HashMap<>();
        this.reverseMap = new SparseArray<>();
        this.serializedMap = null;
    }
}
