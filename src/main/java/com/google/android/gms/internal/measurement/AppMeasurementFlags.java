/*
 * A protocol-buffer style message with four optional fields: an app id string, two booleans and an
 * int sample rate. Any unknown fields are kept by the ExtendableMessage base. A null field means
 * the field is unset. writeTo emits each set field under field numbers 1 to 4 and then hands off
 * to the base class, and computeSerializedSize adds up the same fields to predict the output
 * length. mergeFrom reads tags until the input ends and routes each one to its field. equals and
 * hashCode cover the same fields, and both treat null and empty unknown fields alike.
 */
package com.google.android.gms.internal.measurement;

public final class AppMeasurementFlags extends ExtendableMessage<AppMeasurementFlags> {
    /**
     * Shared zero-length array, created lazily under ArrayUtil.lock with double-checked locking;
     * volatile makes the published reference visible to other threads.
     */
    private static volatile AppMeasurementFlags[] emptyArrayCache;
    public String appId;
    public Boolean optIn;
    public Integer sampleRate;
    public Boolean trackingEnabled;

    public AppMeasurementFlags() {
        this.appId = null;
        this.optIn = null;
        this.trackingEnabled = null;
        this.sampleRate = null;
        this.unknownFields = null;
        // -1 stands for a serialized size that has not been computed yet.
        this.memoizedSerializedSize = -1;
    }

    public static AppMeasurementFlags[] getEmptyArray() {
        if (emptyArrayCache == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppMeasurementFlags[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public final void writeTo(OutputWriter outputWriter) throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        // Only non-null fields are written, so an unset field takes no bytes. The field numbers 1
        // to 4 must match the tags that mergeFrom accepts.
        if (this.appId != null) {
            outputWriter.writeString(1, this.appId);
        }
        if (this.optIn != null) {
            outputWriter.writeBool(2, this.optIn.booleanValue());
        }
        if (this.trackingEnabled != null) {
            outputWriter.writeBool(3, this.trackingEnabled.booleanValue());
        }
        if (this.sampleRate != null) {
            outputWriter.writeInt32(4, this.sampleRate.intValue());
        }
        // Unknown fields are written after the known ones, through the base class.
        super.writeTo(outputWriter);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppMeasurementFlags)) {
            return false;
        }
        AppMeasurementFlags appMeasurementFlags = (AppMeasurementFlags) obj;
        if (this.appId == null) {
            if (appMeasurementFlags.appId != null) {
                return false;
            }
        } else if (!this.appId.equals(appMeasurementFlags.appId)) {
            return false;
        }
        if (this.optIn == null) {
            if (appMeasurementFlags.optIn != null) {
                return false;
            }
        } else if (!this.optIn.equals(appMeasurementFlags.optIn)) {
            return false;
        }
        if (this.trackingEnabled == null) {
            if (appMeasurementFlags.trackingEnabled != null) {
                return false;
            }
        } else if (!this.trackingEnabled.equals(appMeasurementFlags.trackingEnabled)) {
            return false;
        }
        if (this.sampleRate == null) {
            if (appMeasurementFlags.sampleRate != null) {
                return false;
            }
        } else if (!this.sampleRate.equals(appMeasurementFlags.sampleRate)) {
            return false;
        }
        // A null and an empty unknown-field set count as equal. So a message that read no unknown
        // fields equals one that holds an empty set.
        return (this.unknownFields == null || this.unknownFields.isEmpty()) ? appMeasurementFlags.unknownFields == null || appMeasurementFlags.unknownFields.isEmpty() : this.unknownFields.equals(appMeasurementFlags.unknownFields);
    }

    @Override
    public final int hashCode() {
        // Seeding the hash with the class name makes messages of different types with equal field
        // values hash apart. 527 is 17 * 31.
        int hashCode = (AppMeasurementFlags.class.getName().hashCode() + 527) * 31;
        hashCode = (hashCode + (this.appId == null ? 0 : this.appId.hashCode())) * 31;
        hashCode = (hashCode + (this.optIn == null ? 0 : this.optIn.hashCode())) * 31;
        hashCode = (hashCode + (this.trackingEnabled == null ? 0 : this.trackingEnabled.hashCode())) * 31;
        hashCode = (hashCode + (this.sampleRate == null ? 0 : this.sampleRate.hashCode())) * 31;
        // The null-or-empty rule for unknown fields is the same as in equals, which keeps hashCode
        // consistent with equals.
        return hashCode + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.appId != null) {
            computeSerializedSize += OutputWriter.computeStringSize(1, this.appId);
        }
        if (this.optIn != null) {
            this.optIn.booleanValue();
            // A bool is encoded in one byte, so its size is the tag size plus 1 whatever the
            // value. For example, field 2 gives a 1-byte tag plus 1, which is 2 bytes.
            computeSerializedSize += OutputWriter.computeTagSize(2) + 1;
        }
        if (this.trackingEnabled != null) {
            this.trackingEnabled.booleanValue();
            computeSerializedSize += OutputWriter.computeTagSize(3) + 1;
        }
        return this.sampleRate != null ? computeSerializedSize + OutputWriter.computeInt32Size(4, this.sampleRate.intValue()) : computeSerializedSize;
    }

    @Override
    public final MutableMessage mergeFrom(InputReader inputReader) {
        while (true) {
            // Tag 0 means the input has ended.
            int tag = inputReader.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left 3 bits, combined with the wire type. So 10 is
            // field 1 length-delimited (1<<3|2), and 16, 24 and 32 are fields 2, 3 and 4 as
            // varints (wire type 0). A repeated tag overwrites the earlier value.
            if (tag == 10) {
                this.appId = inputReader.readString();
            } else if (tag == 16) {
                this.optIn = inputReader.readBool();
            } else if (tag == 24) {
                this.trackingEnabled = inputReader.readBool();
            } else if (tag == 32) {
                this.sampleRate = inputReader.readInt32();
            } else if (!super.mergeField(inputReader, tag)) {
                return this;
            }
        }
    }
}
