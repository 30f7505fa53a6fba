/*
 * Holds two optional strings as a small protocol-buffer message. writeTo emits them as fields 1
 * and 2, computeSerializedSize counts the same bytes, and mergeFrom reads them back, handing
 * unknown tags to the superclass. equals and hashCode treat null and empty unknown fields alike,
 * so they stay consistent with each other. emptyArray hands out one shared zero-length array,
 * which AppMeasurementEventBatch uses to start its params field.
 */
package com.google.android.gms.internal.measurement;

/**
 * Message holding a name and a value string.
 */
public final class AppMeasurementParam extends ExtendableMessage<AppMeasurementParam> {
    /**
     * Set once to a zero-length array and never cleared, so every later call returns the same
     * instance.
     */
    private static volatile AppMeasurementParam[] emptyArrayCache;
    public String name;
    public String value;

    /**
     * A fresh instance writes no fields of its own because both strings start null, and -1 marks
     * the serialized size as not yet computed.
     */
    public AppMeasurementParam() {
        name = null;
        value = null;
        unknownFields = null;
        memoizedSerializedSize = -1;
    }

    /**
     * This uses double-checked lazy init. The volatile cache field ensures other threads see the
     * fully built array, and one zero-length array is shared by all callers.
     */
    public static AppMeasurementParam[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppMeasurementParam[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public final void writeTo(OutputWriter outputWriter)
            throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        // A null name is skipped, so reading the output back leaves name null rather than empty.
        if (name != null) {
            outputWriter.writeString(1, name);
        }
        if (value != null) {
            outputWriter.writeString(2, value);
        }
        super.writeTo(outputWriter);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AppMeasurementParam)) {
            return false;
        }
        AppMeasurementParam other = (AppMeasurementParam) object;
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!this.value.equals(other.value)) {
            return false;
        }
        // Null and empty unknown fields are treated alike here, matching hashCode, which adds 0
        // for both.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            if (other.unknownFields != null && !other.unknownFields.isEmpty()) {
                return false;
            }
        } else if (!this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed matches the scheme used by AppMeasurementEventBatch: the class-name hash plus
        // 527, then a multiplier of 31 per field.
        int result = ((getClass().getName().hashCode() + 527) * 31) + (this.name == null ? 0 : this.name.hashCode());
        result = (result * 31) + (this.value == null ? 0 : this.value.hashCode());
        result = (result * 31) + (this.unknownFields == null || this.unknownFields.isEmpty() ? 0 : this.unknownFields.hashCode());
        return result;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null) {
            size += OutputWriter.computeStringSize(1, this.name);
        }
        // Counts value only when it is non-null, the same test writeTo applies, so the cached size
        // matches the bytes written.
        return this.value != null ? size + OutputWriter.computeStringSize(2, this.value) : size;
    }

    @Override
    public final MutableMessage mergeFrom(InputReader inputReader) {
        while (true) {
            int tag = inputReader.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings.
                case 10:
                    // A repeated tag replaces the earlier string, since each case assigns rather
                    // than appends.
                    this.name = inputReader.readString();
                    break;
                case 18:
                    this.value = inputReader.readString();
                    break;
                // Tags other than 0, 10 and 18 are offered to the superclass. If it declines,
                // parsing stops and the fields already read are kept.
                default:
                    if (super.mergeField(inputReader, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
