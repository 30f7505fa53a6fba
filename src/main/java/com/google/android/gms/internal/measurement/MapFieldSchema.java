/*
 * Declares map-field operations on plain Objects: views as a Map or MapEntry, mutable and
 * immutable conversion and checks, merging two values, and an entry size per field number.
 */
package com.google.android.gms.internal.measurement;

import java.util.Map;

interface MapFieldSchema {
    Map<?, ?> forMapData(Object object);

    MapEntry<?, ?> forMapMetadata(Object object);

    Map<?, ?> forMap(Object object);

    Object toMutable(Object object);

    int entrySize(int fieldNumber, Object mapDefaultEntry, Object mapField);

    Object mergeMaps(Object defaultEntry, Object mapField);

    boolean isImmutable(Object object);

    Object toImmutable(Object object);
}
