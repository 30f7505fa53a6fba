/*
 * A message with no declared fields: parsing stores every field it meets as an unknown field, and
 * equality and hashing look only at those, treating null and empty alike. One shared empty array
 * is created lazily.
 */
package com.google.android.gms.internal.measurement;

/**
 * A user property of an event batch.
 */
public final class AppMeasurementUserProperty extends ExtendableMessage<AppMeasurementUserProperty> {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built array.
     */
    private static volatile AppMeasurementUserProperty[] emptyArrayCache;

    public AppMeasurementUserProperty() {
        unknownFields = null;
        memoizedSerializedSize = -1;
    }

    public static AppMeasurementUserProperty[] getEmptyArray() {
        if (emptyArrayCache == null) {
            synchronized (ArrayUtil.lock) {
                // Checked again under the lock so that two racing threads still create only one
                // array.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppMeasurementUserProperty[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /** It declares no fields of its own, so every field is kept as an unknown one. */
    @Override
    public final MutableMessage mergeFrom(InputReader inputReader) {
        while (true) {
            int tag = inputReader.readTag();
            // Tag 0 means the input is used up; a false from mergeField stops parsing as well.
            if (tag == 0 || !super.mergeField(inputReader, tag)) {
                return this;
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AppMeasurementUserProperty)) {
            return false;
        }
        AppMeasurementUserProperty other = (AppMeasurementUserProperty) object;
        if (unknownFields == null || unknownFields.isEmpty()) {
            return other.unknownFields == null || other.unknownFields.isEmpty();
        }
        return unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31; the null-or-empty case adds 0 so it hashes the way equals compares.
        return (getClass().getName().hashCode() + 527) * 31
                + (unknownFields == null || unknownFields.isEmpty() ? 0 : unknownFields.hashCode());
    }
}
